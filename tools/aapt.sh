#!/usr/bin/env bash
# Links src/main/res with every library's res (Debian's aapt v1 against its framework-res.apk):
# R.java for live.hatch.kids, the code's other R packages and each library whose classes use R,
# the resource apk, and the test_config.properties that Robolectric reads.
set -euo pipefail
command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res"; exit 1; }
framework=/usr/share/android-framework-res/framework-res.apk
base=$(pwd)
work=target/aapt
rm -rf "$work" target/generated-sources/aapt
mkdir -p "$work/res" target/generated-sources/aapt target/generated-test-resources/aapt/com/android/tools
packages="app.auth:app.config:app.core:app.common.config:app.session:live.hatch.auth"
python3 tools/fixres.py src/main/res "$work/res/_app_ids"
find "$work/res/_app_ids" -mindepth 1 -maxdepth 1 ! -name values -exec rm -rf {} +
find "$work/res/_app_ids/values" -type f ! -name zz_aapt1_ids.xml -delete
libs=()
for lib in $(ls target/aar/lib | sort); do
  dir=target/aar/lib/$lib
  [ -f "$dir/R-package" ] && packages="$packages:$(cat "$dir/R-package")"
  if [ -d "$dir/res" ]; then
    python3 tools/fixres.py "$dir/res" "$work/res/$lib"
    libs+=(-S "$work/res/$lib")
  fi
done
# the app's assets and the libraries' (e.g. threetenabp's time-zone data) in one folder
mkdir -p "$work/assets"
for dir in target/aar/lib/*/assets src/main/assets; do
  if [ -d "$dir" ]; then cp -r "$dir"/. "$work/assets"; fi
done
aapt package -f -m --auto-add-overlay --max-res-version 30 \
  -M src/main/AndroidManifest.xml -S src/main/res -S "$work/res/_app_ids" "${libs[@]}" -A "$work/assets" \
  -I "$framework" -J target/generated-sources/aapt --extra-packages "$packages" -F "$work/resources.ap_"
{
  echo "android_merged_manifest=$base/src/main/AndroidManifest.xml"
  echo "android_resource_apk=$base/$work/resources.ap_"
  echo "android_custom_package=live.hatch.kids"
  echo "android_merged_assets=$base/$work/assets"
} > target/generated-test-resources/aapt/com/android/tools/test_config.properties
