#!/bin/bash
# Puts the Android libraries (AARs) on the class path and makes the R classes of the app and of
# those libraries, with the resource APK that Robolectric reads, by Debian's aapt.
# Called by the build (pom.xml, generate-sources):
#   tools/aapt.sh <aar folder> <classes folder> <test classes folder> <R output folder> <resource APK>
# <aar folder>/main holds the app's AARs, <aar folder>/test those of the tests.
set -euo pipefail
aars=$1; classes=$2; testclasses=$3; gen=$4; apk=$5
mkdir -p "$gen" "$classes" "$testclasses" src/main/assets
unpack() { # <aar> <classes folder>: unpack the AAR beside itself, and its classes.jar into the folder
  local dir=${1%.aar}
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$1" -d "$dir"
  [ -f "$dir/classes.jar" ] || return 0
  # exit code 11: an umbrella AAR whose classes.jar holds no class
  unzip -q -o "$dir/classes.jar" -d "$2" -x 'META-INF/*' || [ $? = 11 ]
}
for aar in "$aars"/main/*.aar; do unpack "$aar" "$classes"; done
for aar in "$aars"/test/*.aar; do unpack "$aar" "$testclasses"; done
args=(); packages=()
for dir in "$aars"/main/*/; do
  [ -f "$dir/AndroidManifest.xml" ] || continue
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
# the image selector stand-in (stubs/com/yuyh) reads its resources from the app's, under its own R
packages+=(com.yuyh.library.imgsel)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J "$gen" -M src/main/AndroidManifest.xml \
  -S src/main/res "${args[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" -F "$apk"
# the first commit holds the Manifest class that aapt makes for the app's own permission
rm -f "$gen/com/tencent/sportsgames/Manifest.java"
