#!/usr/bin/env bash
# The start: builds the app, starts the backend stand-in, runs the app in its host (Robolectric) from
# the launcher through start-up, and prints the screen it reaches.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test-compile
PID=$(bash tools/backend.sh)
trap 'kill $PID 2>/dev/null || true' EXIT
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false | grep -E "^(Screen reached|  )" || true
