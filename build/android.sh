#!/usr/bin/env bash
# Run by Maven in generate-sources. Unpacks the classes of the support library's AARs onto the
# class paths, makes R and the resource package with Debian's aapt, and tells Robolectric where
# they are.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
pkg=com.garrirel.davidgalanguevara.tenorpianoprojections
rm -rf "$t/aar" && mkdir -p "$t/aar" "$t/classes/com/android/tools" "$t/test-classes" "$t/generated-sources/r"
unpack() { # unpack <folder of AARs> <class folder>
    for a in "$1"/*.aar; do
        [ -e "$a" ] || continue
        d="$t/aar/$(basename "$a" .aar)"
        unzip -qo "$a" -d "$d"
        [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -d "$2"
    done
}
unpack "$t/aars/main" "$t/classes"
unpack "$t/aars/test" "$t/test-classes"
s="$t/aar/com.android.support"
aapt package -f -m -J "$t/generated-sources/r" -M src/main/AndroidManifest.xml -S src/main/res \
    -S "$s.appcompat-v7/res" -S "$s.support-compat/res" -S "$s.coordinatorlayout/res" --auto-add-overlay \
    --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout \
    -I /usr/share/android-framework-res/framework-res.apk -F "$t/app.ap_"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n' \
    "$PWD/$t/app.ap_" "$PWD/src/main/AndroidManifest.xml" "$pkg" > "$t/classes/com/android/tools/test_config.properties"
