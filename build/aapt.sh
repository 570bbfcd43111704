#!/usr/bin/env bash
# Run by Maven (antrun, generate-sources). Unpacks the AARs that maven-dependency-plugin copied to
# target/aar, puts their classes on the class path, runs aapt over the app's and the libraries'
# resources (R classes and target/resources.ap_), and writes the config by which Robolectric finds
# the manifest and the resources. $1: the framework-res.apk that aapt links against.
set -euo pipefail
framework=$1
top=$(pwd)
t=$top/target
res_args=()
packages=()

# $1: folder of copied AARs; $2: the classes folder their code goes to
unpack() {
    mkdir -p "$2"
    for aar in "$1"/*/*.aar; do
        [ -f "$aar" ] || continue
        local d
        d=$(dirname "$aar")
        # the test copy also holds the main AARs, whose classes are already in target/classes
        [ "$2" = "$t/classes" ] || [ ! -d "$t/aar/main/$(basename "$d")" ] || continue
        unzip -qo "$aar" -d "$d"
        [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$2"
        for jar in "$d"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
        done
        [ "$2" = "$t/classes" ] || continue
        if [ -d "$d/res" ]; then
            # aapt1 reads ids only in the older <item type="id"> form
            find "$d/res" -path '*/values*/*.xml' -exec \
                sed -i 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
            res_args+=(-S "$d/res")
        fi
        if [ -s "$d/R.txt" ]; then
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
        fi
    done
}

unpack "$t/aar/main" "$t/classes"
unpack "$t/aar/test" "$t/test-classes"

mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
    -I "$framework" -J "$t/generated-sources/r" -F "$t/resources.ap_" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"

mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.cyrirex.functionclock
PROPS
