#!/bin/bash
# Runs in generate-sources, after Maven has copied the AARs into target/aar/main and target/aar/test:
# unpacks them, links the app's resources with those of the app's AARs into R and a resource apk (Debian's aapt),
# lays each AAR's classes beside the app's or the tests' classes, and tells Robolectric where the apk is.
set -e
cd "$(dirname "$0")/.."
t=$PWD/target
res=() pakete=()
for f in "$t"/aar/*/*.aar; do
    rm -rf "${f%.aar}" && mkdir "${f%.aar}" && (cd "${f%.aar}" && jar xf "$f")
done
for a in "$t"/aar/main/*/; do
    if [ -d "$a/res" ]; then
        res+=(-S "$a/res")
        pakete+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$a/AndroidManifest.xml" | head -n 1)")
    fi
done
tests=()
[ -d src/test/assets ] && tests=(-A src/test/assets)
mkdir -p "$t/generated-sources/r" "$t/classes" "$t/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets "${tests[@]}" -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${pakete[*]}")" -J "$t/generated-sources/r" -F "$t/resources.ap_"
for ziel in main:classes test:test-classes; do
    for j in "$t"/aar/${ziel%%:*}/*/classes.jar "$t"/aar/${ziel%%:*}/*/libs/*.jar; do
        [ -f "$j" ] && (cd "$t/${ziel#*:}" && jar xf "$j")
    done
done
cat > "$t/test-classes/com/android/tools/test_config.properties" <<END
android_resource_apk=$t/resources.ap_
END
