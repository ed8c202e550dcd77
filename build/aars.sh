#!/usr/bin/env bash
# Puts the AARs that Maven copied into target/aar on the class path and runs aapt once:
# R for the app and for every library, and target/resources.ap_ for Robolectric.
set -eu
T=target
rm -rf "$T/aar/x" "$T/generated-sources/r"
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r"

# Each AAR: unpack it, then its classes.jar (and libs/*.jar) into the class output.
for scope in main test; do
  out="$T/classes"; [ "$scope" = test ] && out="$T/test-classes"
  for aar in "$T"/aar/"$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir="$T/aar/x/$scope/$(basename "$aar" .aar)"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] || continue
      unzip -qq -o "$jar" -d "$out" -x META-INF/MANIFEST.MF 2>/dev/null || [ $? -eq 11 ]
    done
  done
done

# The app's resource folders, dependents first (the largest R.txt first), and their packages.
res=() pkgs=()
for dir in $(for d in "$T"/aar/x/main/*/; do
               [ -f "$d/R.txt" ] && echo "$(wc -l < "$d/R.txt") $d"
             done | sort -rn | cut -d' ' -f2); do
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" -A src/main/assets \
  --custom-package com.tz.gif.hub.video.animated.fun.funny \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
