#!/bin/sh
# Starts the program: the backend stand-in as its own process, then the app under Robolectric
# (Android's stand-in here) from the manifest's launcher intent. Prints the activity shown and
# writes target/screen.png.
set -e
cd "$(dirname "$0")/.."
mvn -q -B test-compile
mvn -q -B dependency:build-classpath -Dmdep.outputFile=target/test-cp.txt -Dmdep.includeScope=test
CP="target/test-classes:target/classes:$(cat target/test-cp.txt)"
java -cp "$CP" net.ralrivel.project.stubserver.StubServer 18080 &
SERVER=$!
trap 'kill $SERVER 2>/dev/null' EXIT
sleep 2
mvn -q -B surefire:test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -DtrimStackTrace=false
