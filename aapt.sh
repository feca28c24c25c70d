#!/bin/bash
# Called by Maven (generate-sources) with the build directory as $1, from the project base dir.
# 1. unzips every AAR that maven-dependency-plugin copied to $1/aar/{main,test}:
#    its classes.jar goes into $1/classes (main) or $1/test-classes (test), so it is on the class path;
# 2. runs Debian's aapt over src/main/res plus every AAR's res/, writing R.java for the app
#    and for every library package that has resources, and the binary resource apk;
# 3. writes com/android/tools/test_config.properties, which Robolectric reads in binary-resources mode.
set -euo pipefail; shopt -s nullglob
T=$1 B=$PWD
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $FW ] || { echo "need: apt-get install -y aapt android-framework-res" >&2; exit 1; }
RES=() PKGS=()
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  mkdir -p "$out"
  for aar in "$T"/aar/$scope/*.aar; do
    d=${aar%.aar}; rm -rf "$d"; mkdir -p "$d"
    (cd "$d" && jar xf "$aar")
    (cd "$out" && jar xf "$d/classes.jar")
    [ $scope = main ] || continue
    [ -d "$d/res" ] && RES+=(-S "$d/res")
    [ -s "$d/R.txt" ] && PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
  done
done
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r" "$T/test-classes/com/android/tools"
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${RES[@]}" -I $FW \
  --extra-packages "$EXTRA" -J "$T/generated-sources/r" -F "$T/resources.ap_"
# the project keeps its own Manifest.java; the one aapt writes for the declared permission goes
rm -f "$T/generated-sources/r/liveon/does/com/kanakbiharisakhadmin/Manifest.java"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=liveon.does.com.kanakbiharisakhadmin
P
