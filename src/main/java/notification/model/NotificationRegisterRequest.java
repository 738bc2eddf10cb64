/*
 * Immutable request body describing a device and its registration id, each field mapped by Gson to
 * a JSON key of the same name. The constructor stores its four strings without checks, so any may
 * be null. Equality and hashing use all four fields, so two requests for the same device with a
 * different registration id are not equal.
 */
package notification.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class NotificationRegisterRequest {

	@SerializedName("deviceId")
	private final String deviceId;

	@SerializedName("registrationId")
	private final String registrationId;

	@SerializedName("deviceModel")
	private final String deviceModel;

	@SerializedName("deviceManufacturer")
	private final String deviceManufacturer;

	public NotificationRegisterRequest(String deviceId, String registrationId, String deviceModel, String deviceManufacturer) {
		this.deviceId = deviceId;
		this.registrationId = registrationId;
		this.deviceModel = deviceModel;
		this.deviceManufacturer = deviceManufacturer;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getDeviceManufacturer() {
		return deviceManufacturer;
	}

	public String getDeviceModel() {
		return deviceModel;
	}

	public String getRegistrationId() {
		return registrationId;
	}

	/**
	 * Equal only when the classes match exactly and deviceId, registrationId, deviceModel and
	 * deviceManufacturer are each equal under Objects.equals; nulls on both sides count as equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}

		NotificationRegisterRequest dupe = (NotificationRegisterRequest) obj;

		return !(!Objects.equals(this.deviceId, dupe.deviceId) || !Objects.equals(this.registrationId, dupe.registrationId) ||
				!Objects.equals(this.deviceModel, dupe.deviceModel) ||
				!Objects.equals(this.deviceManufacturer, dupe.deviceManufacturer));
	}

	@Override
	public int hashCode() {
		return Objects.hash(deviceId, registrationId, deviceModel, deviceManufacturer);
	}

	/**
	 * Prints all four values in single quotes, registrationId included, so logging the result
	 * writes that value as well.
	 */
	@Override
	public String toString() {
		return new StringBuilder()
			.append("NotificationRegisterRequest{")
			.append("deviceId='").append(deviceId).append('\'')
			.append(", registrationId='").append(registrationId).append('\'')
			.append(", deviceModel='").append(deviceModel).append('\'')
			.append(", deviceManufacturer='").append(deviceManufacturer).append('\'')
			.append('}')
			.toString();
	}
}
