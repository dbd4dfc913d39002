#!/usr/bin/env bash
# Unpacks the AARs that Maven resolved (their classes go on the class path) and, for the main
# scope, makes R and the binary resource apk with Debian's aapt from src/main/res and each AAR's res.
#   android-resources.sh main|test AAR...
set -eu
scope=$1; shift
top=$(cd "$(dirname "$0")/.." && pwd)
out=$top/target
classes=$out/classes; [ "$scope" = test ] && classes=$out/test-classes
mkdir -p "$classes" "$out/aar"
res=(); pkgs=()
for aar in "$@"; do
  dir=$out/aar/$(basename "$aar" .aar)
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$classes" -x 'META-INF/*'
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
[ "$scope" = main ] || exit 0
mkdir -p "$out/generated-sources/r"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" "${res[@]}" \
  -A "$top/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
  ${extra:+--extra-packages "$extra"} -J "$out/generated-sources/r" -F "$out/resources.ap_"
mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.zalrerix.typ036
PROPS
