#!/usr/bin/env bash
# Maven 不能直接使用 aar：把每个 aar 的 classes.jar 与 libs/*.jar 解到 target/classes（仅测试用的解到
# target/test-classes），再用 aapt 生成各 aar 包的 R 类和 Robolectric 读取的资源包。
set -e
cd target
mkdir -p classes test-classes/com/android/tools aar R
res=() pkgs=()
for a in test-aars/*.aar; do
    d=aar/$(basename "$a" .aar)
    out=test-classes
    [ -f "aars/$(basename "$a")" ] && out=classes
    rm -rf "$d" && mkdir -p "$d" && (cd "$d" && jar xf "../../$a")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && (cd $out && jar xf "../$j")
    done
    [ -d "$d/res" ] && res+=(-S "$d/res")
    pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1))
done
manifest=$(cd .. && pwd)/src/main/AndroidManifest.xml
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$manifest" \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J R -F resources.ap_
javac -nowarn -d classes $(find R -name R.java)
cat > test-classes/com/android/tools/test_config.properties <<END
android_resource_apk=$PWD/resources.ap_
android_merged_manifest=$manifest
android_custom_package=uts.sdk.modules
END
# 测试中 SDK 查询自己的服务器：只认得本机，查询立即失败
echo "127.0.0.1 localhost" > hosts
