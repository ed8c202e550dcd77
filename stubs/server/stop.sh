#!/usr/bin/env bash
# Stops the replacement server that start.sh started.
cd "$(dirname "$0")"
if [ -f tls/server.pid ]; then
  kill "$(cat tls/server.pid)" 2>/dev/null || true
  rm -f tls/server.pid
fi
