#!/usr/bin/env bash
# Turns the copied AARs (and plain jars) into classes for one jar, and keeps each AAR's res/ and package for aapt.
set -euo pipefail
target=$1
rm -rf "$target/classes" "$target/res" && mkdir -p "$target/classes" "$target/res"
: > "$target/packages.txt"
for f in "$target"/aars/*; do
  name=$(basename "$f"); name=${name%.*}
  case "$f" in
    *.jar) unzip -qo "$f" -x 'META-INF/*' -d "$target/classes" ;;
    *.aar)
      tmp="$target/aar-tmp/$name"; rm -rf "$tmp"; mkdir -p "$tmp"; unzip -qo "$f" -d "$tmp"
      [ -f "$tmp/classes.jar" ] && unzip -qo "$tmp/classes.jar" -x 'META-INF/*' -d "$target/classes"
      for j in "$tmp"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' -d "$target/classes"; done
      if [ -d "$tmp/res" ] && [ -n "$(ls -A "$tmp/res")" ]; then mv "$tmp/res" "$target/res/$name"; fi
      sed -n 's/.*package="\([^"]*\)".*/\1/p' "$tmp/AndroidManifest.xml" | head -1 >> "$target/packages.txt" ;;
  esac
done
rm -rf "$target/aar-tmp"
