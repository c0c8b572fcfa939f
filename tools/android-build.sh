#!/usr/bin/env bash
# Android resource step of the Maven build: puts each unpacked AAR's classes on the class path
# (target/classes), then Debian's aapt compiles src/main/res with the AARs' res/ into R.java files
# and the resource apk that Robolectric loads (named by com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes/com/android/tools" "$T/generated-sources/r"
RES=()
for a in "$T"/aar-files/*.aar; do
  d="$T/aar/$(basename "$a" .aar)"
  [ "$a" -nt "$d" ] && rm -rf "$d" && mkdir -p "$d" && unzip -qo "$a" -d "$d"
done
PKGS="com.mirera.clmdialog:com.cjt2325.cameralibrary"
for d in "$T"/aar/*/; do
  [ -f "$d/classes.jar" ] && { unzip -qo "$d/classes.jar" -d "$T/classes" -x 'META-INF/*' >/dev/null 2>&1 || true; }
  for j in "$d"libs/*.jar; do [ -f "$j" ] && { unzip -qo "$j" -d "$T/classes" -x 'META-INF/*' >/dev/null 2>&1 || true; }; done
  case "$d" in *androidx*) continue ;; esac
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES+=(-S "$d/res")
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -A src/main/assets -I "$FRAMEWORK" -J "$T/generated-sources/r" --extra-packages "$PKGS" \
  -F "$T/resources.ap_"
cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.mirera.ontheway
PROPS
