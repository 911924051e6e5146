#!/usr/bin/env bash
# Puts the AARs' classes on the class path and makes R and target/resources.ap_ with Debian's aapt
# (ANDROID-BUILD.md points 3 to 5). Maven runs it in generate-sources.
set -euo pipefail
cd "$(dirname "$0")/.."
package=com.assamese.english.keyboard.assamesekeyboard.infra.type.free
mkdir -p target/classes target/test-classes/com/android/tools target/generated-sources/r
res=()
packages=()
for file in target/aar/*.aar; do
    aar=${file%.aar}
    unzip -qo "$file" -d "$aar"
    case "$aar" in
        *monitor*|*espresso*) classes=target/test-classes ;;
        *) classes=target/classes ;;
    esac
    if [ -f "$aar/classes.jar" ]; then
        unzip -qo "$aar/classes.jar" -d "$classes"
    fi
    if [ -n "$(ls -A "$aar/res" 2>/dev/null)" ] && [ "$classes" = target/classes ]; then
        res+=(-S "$aar/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
    fi
done
aapt package -f -m -J target/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res \
    "${res[@]}" --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
cat > target/test-classes/com/android/tools/test_config.properties <<PROPERTIES
android_resource_apk=$PWD/target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$package
PROPERTIES
