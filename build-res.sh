#!/bin/bash
# Unpack the AARs that Maven copied to <target>/aar/{main,test}, put their classes on Maven's
# class paths, compile all Android resources with Debian's aapt (v1) into <target>/resources.ap_
# plus R.java files, and write Robolectric's com/android/tools/test_config.properties.
# Usage: build-res.sh <basedir> <target-dir>
set -euo pipefail
base=$1
out=$2
framework=/usr/share/android-framework-res/framework-res.apk

res_args=(-S "$base/src/main/res")   # app first: the first -S wins on conflicts
pkgs=()

# unpack <scope> <classes-dest>
unpack() {
  local f d j
  for f in "$out/aar/$1"/*.aar; do
    [ -e "$f" ] || continue
    # the test scope also lists the main AARs: handle each AAR once
    [ "$1" = test ] && [ -e "$out/aar/main/$(basename "$f")" ] && continue
    d=${f%.aar}
    rm -rf "$d"; unzip -q -o "$f" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -e "$j" ]; then unzip -q -o "$j" -d "$2"; fi
    done
    if [ "$1" = main ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      # aapt v1 rejects <id name="x"/> (lifecycle/savedstate >= 2.3/1.1): use <item type="id">
      find "$d/res" -path '*/values*/*.xml' -exec \
        sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
      res_args+=(-S "$d/res")
      # every library with resources gets its own R class (same ids)
      if [ -s "$d/R.txt" ]; then
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
      fi
    fi
  done
}
mkdir -p "$out/classes" "$out/test-classes" "$out/generated-sources/r"
unpack main "$out/classes"
unpack test "$out/test-classes"

extra=()
if [ ${#pkgs[@]} -gt 0 ]; then extra=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")"); fi
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$framework" \
  "${res_args[@]}" \
  "${extra[@]}" \
  -J "$out/generated-sources/r" \
  -F "$out/resources.ap_"

# Robolectric's build-system API: binary resources from the apk made above
mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.ralmeren.nipahvirus
PROPS
