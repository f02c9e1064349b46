#!/usr/bin/env bash
# Builds the app, starts the backend stand-in (stubs/backend) on this machine's port 443, runs the
# tests (extra arguments go to Maven, e.g. -Dtest=MainActivityTest), and stops the stand-in.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test-compile
PID=$(bash tools/backend.sh)
trap 'kill $PID 2>/dev/null || true' EXIT
mvn -B test "$@"
