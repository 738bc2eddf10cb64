/*
 * Uploads a bundled image resource as the user's avatar, then chains a profile fetch onto the
 * upload result.
 */
package live.hatch.kids.repository

import androidx.annotation.DrawableRes
import app.data.maps.RawResourceBody
import okhttp3.MultipartBody

/**
 * The resource is sent as multipart field "file", named image.png and typed image/png.
 */
internal suspend fun ProfileRepository.updateProfileAvatarBody(@DrawableRes avatarRaw: Int) =
  userApi.uploadMyAvatar(
    MultipartBody.Part.createFormData(
      "file",
      "image.png",
      RawResourceBody("image/png", applicationContext, avatarRaw),
    ),
  ).flatMapAsync { getProfile(true) }
