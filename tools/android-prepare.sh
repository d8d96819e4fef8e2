#!/usr/bin/env bash
# Puts the classes of the AAR dependencies on the class path, and builds the R classes and the
# binary resources (resources.ap_) with Debian's aapt from src/main and the AARs' resources.
# Called by the pom (generate-sources) after the AARs are copied to <build>/aar and aar-test;
# arguments: project dir, build dir.
set -euo pipefail
base=$1; out=$2
x=$out/aar-x
mkdir -p "$x" "$out/classes" "$out/test-classes" "$out/generated-sources/r"

extract() { # aar list, class target
  for aar in $1; do
    d=$x/$(basename "$aar" .aar)
    # unpacked once per build dir; its classes go to the class folder at the same time
    [ -e "$d/.done" ] && continue
    rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$aar" -d "$d"
    if [ -d "$d/res" ]; then python3 "$base/tools/aar-res-fix.py" "$d/res"; fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -e "$j" ]; then unzip -qo "$j" -d "$2"; fi
    done
    touch "$d/.done"
  done
}
main_aars=$(ls "$out"/aar/*.aar)
test_aars=$(ls "$out"/aar-test/*.aar 2>/dev/null || true)
extract "$main_aars" "$out/classes"
extract "$test_aars" "$out/test-classes"

res=(-S "$base/src/main/res")
pkgs=com.ellaza.android.mapbarmap:com.ellaza.android.mapbarmap.core
for aar in $main_aars; do
  d=$x/$(basename "$aar" .aar)
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  case "$aar" in *-28.0.0.aar) continue;; esac  # old support library: its classes only
  res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -J "$out/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
  -A "$base/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
  -F "$out/resources.ap_" --extra-packages "$pkgs"

mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.welvivik.transportation
PROPS
python3 "$base/tools/r-share.py" "$out/generated-sources/r"
