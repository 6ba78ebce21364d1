#!/bin/bash
# Puts the AAR libraries into the build: unpacks each one under target/aar, unzips its classes into
# target/classes (main) or target/test-classes (test) and, for main, runs aapt for R and the
# resource apk that Robolectric loads.
#   bash build/aar.sh main <local repository> <framework-res.apk>
#   bash build/aar.sh test <local repository>
set -e
mode=$1
repo=$2
cd "$(dirname "$0")/.."
if [ "$mode" = main ]; then list=target/aar-main.txt; out=target/classes; else list=target/aar-test.txt; out=target/test-classes; fi
mkdir -p "$out"
res_args=()
packages=()
for aar in $(tr ':' ' ' < "$list"); do
    dir=target/aar/${aar#$repo/}
    dir=${dir%.aar}
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && (cd "$out" && jar xf "$OLDPWD/$jar")
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
        case " ${packages[*]} " in *" $pkg "*) ;; *) packages+=("$pkg") ;; esac
    fi
done
rm -rf "$out/META-INF"
if [ "$mode" = main ]; then
    mkdir -p target/generated-sources/r
    assets=()
    [ -d src/main/assets ] && assets=(-A src/main/assets)
    extra=$(IFS=:; echo "${packages[*]}")
    aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
        -I "$3" -J target/generated-sources/r -F target/resources.ap_ -S src/main/res \
        "${assets[@]}" "${res_args[@]}" --extra-packages "$extra"
    # the class path of the libraries, for compiling single files by hand
    echo "$(cat target/jar-main.txt):$(find "$PWD/target/aar" -name classes.jar | tr "\n" ":")$PWD/target/classes" > target/cp.txt
fi
