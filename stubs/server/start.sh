#!/usr/bin/env bash
# Starts the stand-in servers (stubs/server/server.py: the app's backend, SMS gateway, recharge
# provider, number look-up) on 127.0.0.1:80 and :443, once. Idempotent: makes the TLS certificate
# and the Java trust store in run/ if missing, starts the server only if nothing answers yet.
set -e
cd "$(dirname "$0")"
mkdir -p run
if [ ! -s run/truststore.p12 ]; then
  openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj /CN=shop.example -keyout run/key.pem -out run/cert.pem \
    -addext "subjectAltName=DNS:shop.example,DNS:recharge.example,DNS:temp.91bulksms.com,DNS:www.kwikapi.com,DNS:callingapi.sinch.com,DNS:localhost,IP:127.0.0.1" 2>/dev/null
  KT=keytool; [ -x "$JAVA_HOME/bin/keytool" ] && KT="$JAVA_HOME/bin/keytool"
  rm -f run/truststore.p12
  "$KT" -importcert -noprompt -alias stubs -file run/cert.pem -keystore run/truststore.p12 -storetype PKCS12 -storepass changeit >/dev/null 2>&1
fi
up() { (exec 3<>/dev/tcp/127.0.0.1/$1) 2>/dev/null; }
up 80 && exit 0
setsid nohup python3 server.py >>run/server.log 2>&1 </dev/null &
for _ in $(seq 100); do up 80 && up 443 && exit 0; sleep 0.1; done
echo "stubs/server: server.py did not start, see stubs/server/run/server.log:" >&2; tail -20 run/server.log >&2; exit 1
