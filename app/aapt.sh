#!/usr/bin/env bash
# Makes R.java for the app and every library package, and the resource package Robolectric reads, with Debian's aapt.
set -euo pipefail
main=$1 libs=$2 gen=$3 apk=$4
mkdir -p "$gen"
args=()
for r in "$libs"/res/*; do args+=(-S "$r"); done
aapt package -f -m -J "$gen" -M "$main/AndroidManifest.xml" -S "$main/res" "${args[@]}" --auto-add-overlay \
  --extra-packages "$(paste -sd: "$libs/packages.txt")" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$apk"
