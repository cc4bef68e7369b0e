#!/bin/bash
# Android build steps that Maven has no plugin for here. Run by exec-maven-plugin in
# generate-sources, after maven-dependency-plugin has copied every AAR into $1/aar-files:
#  - each AAR's classes.jar (and libs/*.jar) unpacked into $1/classes, where javac, kotlinc and
#    surefire see it;
#  - one run of Debian's aapt over src/main/res and every AAR's res/, against Debian's
#    framework-res.apk: the R classes of the app and of every package whose R the code imports
#    (compiled into $1/classes), and the resource package that Robolectric reads;
#  - the stand-in native libraries libjnilib.so, libmmkv.so, libimagepipeline.so and
#    libnative-imagetranscoder.so in $1/native;
#  - com/android/tools/test_config.properties, which points Robolectric at that package.
set -euo pipefail
root="$(cd "$(dirname "$0")/.." && pwd)"
target="$1"
aars="$target/aars"
mkdir -p "$aars" "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"

for aar in "$target"/aar-files/*.aar; do
    [ -f "$aar" ] || continue
    dir="$aars/$(basename "$aar" .aar)"
    [ -d "$dir" ] || unzip -qo "$aar" -d "$dir"
done

res_args=(-S "$root/src/main/res")
packages=()
for dir in "$aars"/*/; do
    [ -d "$dir" ] || continue
    stamp="$dir/.unpacked"
    if [ ! -f "$stamp" ]; then
        for jar in "$dir"classes.jar "$dir"libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qo "$jar" -d "$target/classes" || true; fi  # an empty classes.jar is no error
        done
        touch "$stamp"
    fi
    # AARs that only lend their classes (tools/aar-classes-only.txt) keep their res/ out of aapt.
    if grep -qx "$(basename "$dir" | sed 's/-[0-9.]*$//')" "$root/tools/aar-classes-only.txt"; then continue; fi
    if [ -d "${dir}res" ]; then
        res_args+=(-S "${dir}res")
    fi
    if [ -f "${dir}AndroidManifest.xml" ]; then
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${dir}AndroidManifest.xml" | head -1)
        [ -n "$pkg" ] && packages+=("$pkg")
    fi
done
# The app's own packages whose R the code imports (the hand-written R classes stay as they are).
packages+=($(grep -v '^#' "$root/tools/r-packages.txt"))
extra=$(printf '%s\n' "${packages[@]}" | grep -vx 'com.zy.zxx' | sort -u | paste -sd:)

aapt package -f -m --auto-add-overlay \
    -M "$root/src/main/AndroidManifest.xml" \
    "${res_args[@]}" \
    -A "$root/src/main/assets" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" \
    --extra-packages "$extra" \
    -F "$target/resources.ap_"

# The stand-ins for the native libraries "jnilib", "mmkv", "imagepipeline" and "native-imagetranscoder"
# (stubs/native), for java.library.path.
mkdir -p "$target/native"
cc -shared -fPIC -o "$target/native/libjnilib.so" "$root/stubs/native/jnilib.c"
cc -shared -fPIC -o "$target/native/libmmkv.so" "$root/stubs/native/mmkv.c"
# Fresco's imagepipeline stand-in takes the JNI header of the JDK whose javac builds the R classes.
jdk="$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")"
cc -shared -fPIC -I"$jdk/include" -I"$jdk/include/linux" -o "$target/native/libimagepipeline.so" "$root/stubs/native/imagepipeline.c"
cc -shared -fPIC -I"$jdk/include" -I"$jdk/include/linux" -o "$target/native/libnative-imagetranscoder.so" \
    "$root/stubs/native/imagetranscoder.c" -ljpeg

# R classes compiled here, not as a source root, so that the exclusion list never leaves one out.
find "$target/generated-sources/r" -name '*.java' > "$target/r-sources.txt"
javac -nowarn -encoding UTF-8 -d "$target/classes" @"$target/r-sources.txt"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.zy.zxx
PROPS
