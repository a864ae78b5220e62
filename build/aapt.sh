#!/usr/bin/env bash
# Build step (run by Maven at generate-sources): unpacks the AAR dependencies that Maven copied
# into target/aar, puts their classes into target/aar-classes and target/classes, and runs Debian's aapt once to make
# R for the app and each AAR package plus the resource package that Robolectric reads.
set -euo pipefail
base=$1; target=$2; gen=$3
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/aar-classes" "$gen"
ress=(); pkgs=()
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar); dir="$target/aar-x/$name"
  if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && { unzip -q -o "$jar" -x 'META-INF/*' -d "$target/aar-classes" 2>/dev/null || [ $? = 11 ]; }
    done
    touch "$dir/.done"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    ress+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
cp -r "$target/aar-classes/." "$target/classes/"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${ress[@]}" \
  $( [ -d "$base/src/main/assets" ] && echo -A "$base/src/main/assets" ) -I "$fw" -J "$gen" -F "$target/resources.ap_" --extra-packages "$extra" >/dev/null
# The app keeps its own Manifest class (its permission names) in src/main/java: build one copy.
for m in $(cd "$gen" && find . -name Manifest.java); do
  if [ -f "$base/src/main/java/$m" ]; then rm -f "$gen/$m"; fi
done
