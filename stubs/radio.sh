#!/bin/sh
# Starts the radio stand-in (stubs/radio/RadioStandIn.java, not a real radio) on a
# pseudo-terminal at PATH, and keeps it running until this script is stopped.
# Usage: stubs/radio.sh PATH
[ -n "$1" ] || { echo "usage: $0 PATH" >&2; exit 2; }
stubs=$(cd "$(dirname "$0")" && pwd)
exec socat pty,raw,echo=0,link="$1" EXEC:"java $stubs/radio/RadioStandIn.java"
