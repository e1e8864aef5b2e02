#!/usr/bin/env bash
# Unpacks the AARs' classes onto the class path and has Debian's aapt make R for the app and every library with
# resources, plus the resource APK that Robolectric loads (see shared/BUILD.md).
set -eu
fw="$1"; t=target; ex="$t/aar/x"
rm -rf "$ex"; mkdir -p "$ex" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=(); pkgs=()
for kind in main test; do
    out="$t/classes"; [ "$kind" = test ] && out="$t/test-classes"
    for aar in "$t/aar/$kind"/*.aar; do
        [ -e "$aar" ] || continue
        d="$ex/$(basename "$aar" .aar)"; unzip -qo "$aar" -d "$d"
        for jar in "$d"/classes.jar "$d"/libs/*.jar; do [ -e "$jar" ] && { unzip -qo "$jar" -d "$out" -x 'META-INF/*' || true; }; done
        if [ "$kind" = main ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
            res+=(-S "$d/res"); pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
        fi
    done
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -I "$fw" \
    --extra-packages "$extra" -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.ixdevo.control.project
PROPS
