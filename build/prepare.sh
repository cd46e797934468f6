#!/usr/bin/env bash
# Build step for Maven (generate-sources): puts the AARs' classes on the class paths, compiles the
# app's and the AARs' resources with Debian's aapt into target/resources.apk (read by Robolectric)
# and the library R classes, and makes the certificate of the stubs/ servers.
# Arguments: framework-res.apk, java.home
set -euo pipefail
framework=$1 java_home=$2
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/classes $t/test-classes $t/generated-sources/r

tr ':' '\n' < $t/aars-main.txt | grep . > $t/aars-main.list || true
res_args=() packages=()
for aar in $(tr ':' '\n' < $t/aars-all.txt); do
  name=$(basename "$aar" .aar)
  dir=$t/aar/$name
  unzip -q -o "$aar" -d "$dir"
  if grep -qxF "$aar" $t/aars-main.list; then dest=$t/classes; else dest=$t/test-classes; fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true
  done
  if [ -d "$dir/res" ] && grep -qxF "$aar" $t/aars-main.list; then
    # values that aapt 1 rejects
    find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[A-Za-z]+") format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*" (name="android:[A-Za-z]+")#<attr \1#g' {} +
    res_args+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
      packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${res_args[@]}" ${extra:+--extra-packages "$extra"} \
  -J $t/generated-sources/r -F $t/resources.apk
# the hand-kept R classes stay as given
rm -rf $t/generated-sources/r/com/lanretix

mkdir -p $t/test-classes/com/android/tools
printf '%s\n' "android_resource_apk=$(pwd)/$t/resources.apk" "android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml" \
  "android_custom_package=com.lanretix.android.mieruka" > $t/test-classes/com/android/tools/test_config.properties

# the certificate of the KPP and OPO replacement servers (stubs/), trusted by the tests and the run
rm -f $t/servers.p12
"$java_home/bin/keytool" -genkeypair -alias servers -keyalg RSA -keysize 2048 -validity 3650 \
  -dname CN=localhost -ext SAN=dns:test.provision.example,dns:prod.provision.example,dns:apl.opo.auone.jp \
  -storetype PKCS12 -keystore $t/servers.p12 -storepass changeit -keypass changeit 2>/dev/null
