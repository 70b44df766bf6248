#!/usr/bin/env bash
# The start command: builds the app and the host stand-ins (Maven), then runs the console
# (stubs/host/stubs/console) that launches AppActivity under Robolectric with the platform server
# stand-in, and reads the engine's and the device's lines from stdin ("help" lists them).
# Build output goes to target/start.log; pass --no-build to skip the build, --pc to start the
# device as a PC with Google Play Games (the app reads that as it starts).
set -euo pipefail
cd "$(dirname "$0")"
build=true; pc=false
for arg in "$@"; do
  case "$arg" in --no-build) build=false ;; --pc) pc=true ;; esac
done
if [ "$build" = true ]; then
  mkdir -p target
  echo "building (target/start.log) ..." >&2
  mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/test.classpath \
    -Dmdep.includeScope=test > target/start.log 2>&1 || { tail -n 30 target/start.log >&2; exit 1; }
fi
exec java -Drobolectric.usePreinstrumentedJars=false -Ddevice.pc=$pc -Xmx3g \
  -cp "target/test-classes:target/classes:$(cat target/test.classpath)" stubs.console.Start
