#!/usr/bin/env bash
# Starts the replacement server (server.py) in the background. On first use it makes a
# self-signed certificate for the four host names and a JVM trust store that holds it (tls/).
set -eu
cd "$(dirname "$0")"
if [ ! -f tls/truststore.p12 ]; then
  mkdir -p tls
  openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj "/CN=catalog.example" \
    -addext "subjectAltName=DNS:catalog.example,DNS:moreapps.example,DNS:www.gifhost.example,DNS:www.gifsource.example" \
    -keyout tls/key.pem -out tls/cert.pem 2>/dev/null
  keytool -importcert -noprompt -alias replacement -file tls/cert.pem \
    -keystore tls/truststore.p12 -storetype PKCS12 -storepass changeit >/dev/null 2>&1
fi
bash stop.sh
python3 server.py >tls/server.log 2>&1 &
echo $! > tls/server.pid
for _ in $(seq 50); do
  python3 -c "import socket; socket.create_connection(('127.0.0.1', 443), 1)" 2>/dev/null && exit 0
  sleep 0.2
done
echo "replacement server did not start:" >&2; cat tls/server.log >&2; exit 1
