#!/usr/bin/env bash
# Turns what Maven unpacked into what javac and Robolectric read:
# - each AAR's classes.jar onto the class paths (main AARs into classes/, test AARs into test-aar-classes/);
# - aapt: R.java for the app and for each library package that has resources, and the compiled
#   resources (resources.ap_);
# - com/android/tools/test_config.properties, where Robolectric finds the manifest and the resources.
set -euo pipefail
target=$1
framework=$2
top=$(cd "$(dirname "$0")/.." && pwd)

unpack() { # unpack KIND CLASSES: each AAR of archives/KIND into KIND-aars/NAME, its classes into CLASSES
    mkdir -p "$2"
    for aar in "$target/archives/$1"/*.aar; do
        dir="$target/$1-aars/$(basename "$aar" .aar)"
        mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
        [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d "$2"
    done
}
unpack main "$target/classes"
unpack test "$target/test-aar-classes"
# the pull-to-refresh apklib: sources and res/; PullToRefreshWebView and extras/ use
# android.util.FloatMath, which the platform no longer has
rm -rf "$target/apklib"
unzip -qo "$target"/archives/main/*.apklib -d "$target/apklib" \
    -x 'src/com/handmark/pulltorefresh/library/PullToRefreshWebView.java' 'src/com/handmark/pulltorefresh/library/extras/*'

res=(-S "$top/src/main/res")
packages=""
for dir in "$target"/main-aars/*/ "$target/apklib/"; do
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        package=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -n 1 | cut -d'"' -f2)
        packages="$packages${packages:+:}$package"
    fi
done

mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
    -M "$top/src/main/AndroidManifest.xml" "${res[@]}" \
    -I "$framework" --extra-packages "$packages" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"

config="$target/test-classes/com/android/tools"
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPERTIES
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.alvatia.leannet
PROPERTIES
