#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes into target/classes, res/ for aapt), builds R.java and the
# resource apk with Debian's aapt, writes Robolectric's test_config.properties, and makes the TLS
# keystore and hosts file that point the backend's host names at this machine's stand-in.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar-res $T/generated-sources/r
mkdir -p $T/aar-res $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
SRES=() PKGS=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-res/$name
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $T/classes -x 'META-INF/*' 2>/dev/null || true
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
    SRES+=(-S "$dir/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
for aar in $T/test-aars/*.aar; do
  [ -f $T/aars/$(basename "$aar") ] && continue
  unzip -p "$aar" classes.jar > $T/test-aar.jar && unzip -qo $T/test-aar.jar -d $T/test-classes -x 'META-INF/*' 2>/dev/null || true
done
rm -f $T/test-aar.jar
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${SRES[@]}" \
  --auto-add-overlay --extra-packages "$EXTRA" -I $FRAMEWORK -F $T/chokka.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/chokka.ap_
android_custom_package=com.bravofen.chokka
PROPS
HOSTS="api.contests.example api.gameportal.example api.matchplay.example api.wallet.example app.gameserver.example app.ludoserver.example app.matchserver.example app.sample.example backend.example deposit.example"
: > $T/hosts
for h in $HOSTS; do echo "127.0.0.1 $h" >> $T/hosts; done
if [ ! -f $T/backend.jks ]; then
  SAN=$(printf 'dns:%s,' $HOSTS)
  keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 -dname CN=backend.example \
    -ext "SAN=${SAN%,}" -keystore $T/backend.jks -storepass changeit -keypass changeit -storetype PKCS12 >/dev/null 2>&1
fi
