#!/usr/bin/env bash
# Compiles the app's resources with each AAR's into one resource apk (Debian's aapt), writes the R classes of the
# app and of each library package (at the ids aapt assigned), and Robolectric's test_config.properties.
set -euo pipefail
root=$1 aars=$2 target=$3
framework=/usr/share/android-framework-res/framework-res.apk
gen=$target/generated-sources/r
rm -rf "$gen" && mkdir -p "$gen/tmp" "$target/generated-test-resources/com/android/tools" "$target/assets"
args=() pkgs=()
for d in "$aars"/*/; do
  [ -d "$d/res" ] && args+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${args[@]}" \
  -I "$framework" -J "$gen/tmp" -F "$target/resources.ap_"
r=$(find "$gen/tmp" -name R.java)
for p in com.mivono.journal $(printf '%s\n' "${pkgs[@]}" | sort -u); do
  mkdir -p "$gen/${p//.//}"
  sed "s/^package com\.mivono\.journal;/package $p;/" "$r" > "$gen/${p//.//}/R.java"
done
rm -rf "$gen/tmp"
cat > "$target/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_resources=$root/src/main/res
android_merged_assets=$target/assets
android_resource_apk=$target/resources.ap_
PROPS
