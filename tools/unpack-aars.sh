#!/usr/bin/env bash
# Puts the classes of every AAR that Maven copied to target/aar/{main,all} on the class path:
# main AARs into target/classes, test-only AARs into target/test-classes.
# Each AAR's res/, assets/ and AndroidManifest.xml go to target/aar/lib/<name>/ for tools/aapt.sh.
set -euo pipefail
target=target
stamp="$target/aar/.unpacked"
sum=$( { ls "$target/aar/main" "$target/aar/all"; cat "$0"; } | sha1sum | cut -c1-40)
if [ -f "$stamp" ] && [ "$(cat "$stamp")" = "$sum" ] && [ -d "$target/classes" ]; then
  exit 0
fi
rm -rf "$target/aar/lib" "$target/classes" "$target/test-classes"
mkdir -p "$target/classes" "$target/test-classes" "$target/aar/lib"
unpack() { # aar, classes dir
  local aar=$1 out=$2 name tmp
  name=$(basename "$aar" .aar)
  tmp="$target/aar/lib/$name"
  mkdir -p "$tmp"
  unzip -qq -o "$aar" -d "$tmp" 'classes.jar' 'libs/*.jar' 'res/*' 'assets/*' 'AndroidManifest.xml' 2>/dev/null || true
  local pkg
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$tmp/AndroidManifest.xml" | head -n 1)
  for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
    [ -f "$jar" ] || continue
    # a library whose classes use its own R gets one from tools/aapt.sh
    if [ -n "$pkg" ] && { unzip -p "$jar" || true; } | grep -aq "${pkg//.//}/R\\$"; then echo "$pkg" > "$tmp/R-package"; fi
    unzip -qq -o "$jar" -d "$out" -x 'META-INF/MANIFEST.MF' 'module-info.class' 2>/dev/null
  done
  rm -rf "$tmp/classes.jar" "$tmp/libs"
}
for aar in "$target"/aar/main/*.aar; do unpack "$aar" "$target/classes"; done
for aar in "$target"/aar/all/*.aar; do
  [ -f "$target/aar/main/$(basename "$aar")" ] || unpack "$aar" "$target/test-classes"
done
# what the libraries put in target/classes; tools/sources.sh removes everything else (old compiler output)
(cd "$target/classes" && find . -type f | LC_ALL=C sort) > "$target/aar/classes.txt"
echo "$sum" > "$stamp"
