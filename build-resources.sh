#!/usr/bin/env bash
# Run by Maven (pom.xml, initialize). Unpacks the AARs that Maven copied to target/aar into
# folders of their own, puts their classes on the class path, and runs Debian's aapt over the
# app's resources and theirs: R under target/generated-sources/r, and target/resources.ap_.
set -euo pipefail
t=target
unpack() { # $1: folder of AARs, $2: classes folder
    mkdir -p "$2"
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        d=${aar%.aar}
        rm -rf "$d"
        unzip -qo "$aar" -d "$d"
        for jar in "$d"/classes.jar "$d"/libs/*.jar; do
            if [ -e "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
        done
    done
    rm -rf "$2/META-INF"
}
unpack $t/aar/main $t/classes
unpack $t/aar/test $t/test-classes
rm -rf $t/assets
mkdir -p $t/assets $t/generated-sources/r
res=() packages=()
for d in $(ls -d $t/aar/main/*/ | sort); do
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
    if [ -d "$d/assets" ]; then cp -r "$d/assets/." $t/assets/; fi
    packages+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
done
cp -r src/main/assets/. $t/assets/
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" -A $t/assets \
    --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)" \
    -J $t/generated-sources/r -F $t/resources.ap_
