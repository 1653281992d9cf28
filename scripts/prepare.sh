#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs, links the resources with aapt,
# compiles the native image library and makes the stand-in's hosts file and certificate.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/native $T/stub

# AARs: classes into the class path, resources into aapt's search path
res_args=() packages=()
for f in $T/aars/*.aar; do
    n=$(basename "$f" .aar); d=$T/aar/$n
    if [ ! -d "$d" ]; then
        unzip -qo "$f" -d "$d"
        out=$T/classes; case "$n" in monitor-*|espresso-*) out=$T/test-classes;; esac
        [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out" -x 'META-INF/*' 2>/dev/null || true
        for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out" -x 'META-INF/*' 2>/dev/null || true; done
        if [ -d "$d/res" ]; then
            # aapt 1 rejects a few newer forms
            find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' -e 's#</id>#</item>#g' -e 's/\(<attr name="android:[^"]*"\) format="[^"]*"/\1/g' -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
            find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's/="@id\//="@+id\//g' {} +
        fi
    fi
    [ -d "$d/res" ] && res_args+=(-S "$d/res")
    if [ -s "$d/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}:com.wu.common:com.wu.net:com.wu.media")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FW -S src/main/res "${res_args[@]}" \
    -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$extra"
cat > $T/test-classes/com/android/tools/test_config.properties <<EOT
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.sylevia.scanner
EOT

# the native image library
J=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
gcc -shared -fPIC -O2 -I"$J/include" -I"$J/include/linux" -o $T/native/libFcfrtPiclibrary.so src/main/c/*.c

# the hard-coded hosts point at this machine; the stand-in's certificate is trusted
printf '127.0.0.1 localhost %s api.weixin.qq.com aip.baidubce.com\n::1 localhost\n' "$(hostname)" > $T/stub/hosts
if [ ! -f $T/stub/keystore.p12 ]; then
    keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stub \
        -ext SAN=dns:api.weixin.qq.com,dns:aip.baidubce.com,dns:localhost,ip:127.0.0.1 \
        -storetype PKCS12 -keystore $T/stub/keystore.p12 -storepass changeit -keypass changeit
    keytool -exportcert -alias stub -keystore $T/stub/keystore.p12 -storepass changeit -file $T/stub/stub.cer
    keytool -importcert -noprompt -alias stub -file $T/stub/stub.cer -storetype PKCS12 \
        -keystore $T/stub/truststore.p12 -storepass changeit
fi
