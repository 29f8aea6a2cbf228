#!/usr/bin/env bash
# Test and run set-up: unzips the test-scope AARs' classes, writes the hosts file that points the app's two server
# names at this machine, and makes the stand-in servers' TLS key and the truststore the app's client trusts.
set -euo pipefail
target=$(cd "$(dirname "$0")" && pwd)/target
rm -rf "$target/test-aar-classes"; mkdir -p "$target/test-aar-classes"
for aar in "$target"/test-aars/*.aar; do
  [ -f "$aar" ] && unzip -p "$aar" classes.jar > "$target/aar.jar" && unzip -q -o "$target/aar.jar" -d "$target/test-aar-classes"
done
rm -f "$target/aar.jar"
printf '127.0.0.1 localhost\n127.0.0.1 api.jisuapi.com\n127.0.0.1 app-api.brand888.example\n' > "$target/hosts"
if [ ! -f "$target/standin-trust.jks" ]; then
  rm -f "$target/standin-server.jks" "$target/standin.cer"
  keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=api.jisuapi.com \
    -ext SAN=dns:api.jisuapi.com,dns:app-api.brand888.example -keystore "$target/standin-server.jks" -storepass standin -keypass standin
  keytool -exportcert -alias standin -keystore "$target/standin-server.jks" -storepass standin -file "$target/standin.cer"
  keytool -importcert -noprompt -alias standin -file "$target/standin.cer" -keystore "$target/standin-trust.jks" -storepass standin
fi
