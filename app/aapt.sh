#!/usr/bin/env bash
# Runs Debian's aapt over the app's manifest and res plus every AAR's res: writes the R sources to
# target/generated-sources/r, the resource apk to target/resources.ap_, and Robolectric's test_config.properties.
set -euo pipefail
app=$(cd "$(dirname "$0")" && pwd); root=$(dirname "$app"); target="$app/target"
aars="$root/libs/target/aar"
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
args=()
for res in "$aars"/*/res; do [ -n "$(ls -A "$res" 2>/dev/null)" ] && args+=(-S "$res"); done
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$(sort -u "$root/libs/target/aar-packages.txt" | paste -sd:)"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.alteno.trademark.quick
PROPS
