#!/usr/bin/env bash
# Starts the fingerprint module stand-in (stubs/fingerprint_module.py): socat links DEVICE
# (default /dev/ttyS90), the serial port the program opens, to a pty that the stand-in reads and
# writes. Lines typed on standard input go to the stand-in, e.g. "finger 1 3".
#   bash stubs/start.sh [DEVICE]
set -eu
DEVICE="${1:-/dev/ttyS90}"
INNER="/tmp/caltelix-$(basename "$DEVICE").pty"
rm -f "$INNER"
socat PTY,link="$DEVICE",rawer PTY,link="$INNER",rawer &
SOCAT=$!
trap 'kill $SOCAT 2>/dev/null' EXIT
for i in $(seq 50); do
    if [ -e "$DEVICE" ] && [ -e "$INNER" ]; then break; fi
    sleep 0.1
done
python3 "$(dirname "$0")/fingerprint_module.py" "$INNER"
