#!/usr/bin/env bash
# Starts the backend stand-in in the background on 127.0.0.1:443 (the build's hosts file points the
# app's host names there), waits until it answers, and prints its process id.
set -euo pipefail
cd "$(dirname "$0")/.."
java -cp target/classes stubs/backend/Backend.java 443 target/backend.jks changeit stubs/backend/data.txt \
  target/mail.txt > target/backend.log 2>&1 &
for _ in $(seq 1 100); do
  if grep -q "backend stand-in on" target/backend.log; then echo $!; exit 0; fi
  kill -0 $! 2>/dev/null || break
  sleep 0.2
done
cat target/backend.log >&2
exit 1
