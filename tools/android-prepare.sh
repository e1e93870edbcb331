#!/bin/bash
# Unpacks the AARs Maven copied into target/aars, puts their classes on the class path
# (target/classes, target/test-classes) and makes R.java and the resources APK with aapt.
set -e
base="$1"; target="$2"
fw=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$fw" ] || { echo "$fw missing: apt-get install -y android-framework-res" >&2; exit 1; }
unz() { if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (mkdir -p "$2" && cd "$2" && jar xf "$1"); fi; }
res=(); pkgs=()
for scope in main test; do
  out="$target/classes"; [ $scope = test ] && out="$target/test-classes"
  mkdir -p "$out"
  for aar in "$target/aars/$scope"/*.aar; do
    [ -f "$aar" ] || continue
    dir="${aar%.aar}"
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
      rm -rf "$dir"; unz "$aar" "$dir"
      [ -f "$dir/classes.jar" ] && unz "$dir/classes.jar" "$out"
      for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unz "$j" "$out"; done
      touch "$dir"
    fi
    if [ $scope = main ]; then
      [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
      if [ -s "$dir/R.txt" ]; then
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
      fi
    fi
  done
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
fresh="$target/android/r-fresh"; gen="$target/generated-sources/r"
rm -rf "$fresh"; mkdir -p "$fresh" "$gen"
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$fw" \
  -F "$target/android/resources.ap_" -S "$base/src/main/res" "${assets[@]}" "${res[@]}" \
  --extra-packages "$extra" -J "$fresh"
# copy only R.java files that changed (the project keeps its own Manifest.java)
(cd "$fresh" && find . -name R.java) | while read -r f; do
  if ! cmp -s "$fresh/$f" "$gen/$f"; then mkdir -p "$(dirname "$gen/$f")"; cp "$fresh/$f" "$gen/$f"; fi
done
