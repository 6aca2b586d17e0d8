#!/usr/bin/env python3
"""Stand-in for the fingerprint modules on the serial bus (no real module exists here).

It plays modules 1 and 2 on one bus: it reads the program's frames from the pty given as its
argument (stubs/start.sh links that pty to the serial port the program opens) and answers each
command from its own state: the templates it holds per module and user, the system parameters and
the GPIO entries per module. A frame is 15 bytes: 'A', module ID (2 bytes, low first), command,
parameter (4 bytes, low first), size or value (4 bytes, low first), flag or status, checksum (low
byte of the sum of bytes 0-12), '\n'; a data block of the declared size and '\n' may follow.
Typed lines on standard input: "finger M U" places the finger of user U on module M.
"""
import os
import sys
import threading
import time
import tty

SUCCESS, NOT_FOUND, CONTINUE, UNSUPPORTED = 0x61, 0x69, 0x74, 0x75
AUTO_ID = 0x79
TEMPLATE_SIZE = 384
# commands followed by a data block: its size in bytes 8-11 (for 0x37, 8-byte entries in byte 8)
DATA_COMMANDS = (0x06, 0x07, 0x09, 0x10, 0x12, 0x13, 0x37)


class Module:
    def __init__(self, module_id):
        self.id = module_id
        self.templates = {}  # user ID -> list of templates
        # security level, serial number, firmware (four characters)
        self.params = {0x66: 0x50, 0x6F: 1000 + module_id, 0x6E: int.from_bytes(b"V1.2", "big")}
        self.gpio = {}  # GPIO ID -> (mode, entries)

    def new_user_id(self):
        user = 1
        while user in self.templates:
            user += 1
        return user

    def add(self, user, template):
        self.templates.setdefault(user, []).append(template)


modules = {1: Module(1), 2: Module(2)}
lock = threading.Lock()
fd = None


def le(value):
    return (value & 0xFFFFFFFF).to_bytes(4, "little")


def frame(module_id, command, param=0, size=0, status=SUCCESS):
    f = bytearray(b"A" + module_id.to_bytes(2, "little") + bytes([command]) + le(param) + le(size))
    f.append(status)
    f.append(sum(f) & 0xFF)
    return bytes(f) + b"\n"


def send(data):
    with lock:
        os.write(fd, data)


def read_exact(n):
    data = b""
    while len(data) < n:
        chunk = os.read(fd, n - len(data))
        if not chunk:
            raise EOFError
        data += chunk
    return data


def log(text):
    print(text, file=sys.stderr, flush=True)


def enroll_by_scan(m, user):
    time.sleep(0.5)  # the finger is placed and a template made
    m.add(user, os.urandom(TEMPLATE_SIZE))
    send(frame(m.id, 0x05, user))


def answer(m, command, param, size, flag, data):
    if command == 0x85:
        send(b"A" + m.id.to_bytes(2, "little") + b"\n")
    elif command == 0x04:
        send(frame(m.id, command))
    elif command == 0x07:
        user = m.new_user_id() if flag == AUTO_ID else param
        m.add(user, data)
        send(frame(m.id, command, user))
    elif command == 0x16:
        found = m.templates.pop(param, None) is not None
        send(frame(m.id, command, param, 0, SUCCESS if found else NOT_FOUND))
    elif command == 0x17:
        m.templates.clear()
        send(frame(m.id, command))
    elif command == 0x18:
        ids = [user for user, templates in sorted(m.templates.items()) for _ in templates]
        send(frame(m.id, command, len(ids), 4 * len(ids)) + b"".join(le(u) for u in ids) + b"\n")
    elif command == 0x05:
        user = m.new_user_id() if flag == AUTO_ID else param
        send(frame(m.id, command, user))
        threading.Thread(target=enroll_by_scan, args=(m, user), daemon=True).start()
    elif command == 0x14:
        if param in m.templates:
            send(frame(m.id, command, param, TEMPLATE_SIZE, CONTINUE) + m.templates[param][0] + b"\n")
        else:
            send(frame(m.id, command, param, 0, NOT_FOUND))
    elif command == 0x21:
        send(frame(m.id, command, 0, TEMPLATE_SIZE) + os.urandom(TEMPLATE_SIZE) + b"\n")
    elif command == 0x01:
        m.params[flag] = size
        send(frame(m.id, command))
    elif command == 0x02:
        send(frame(m.id, command))
    elif command == 0x03:
        send(frame(m.id, command, flag, m.params.get(flag, 0)))
    elif command == 0x37:
        m.gpio[param & 0xFFFF] = (param >> 16, data)
        send(frame(m.id, command, param))
    elif command == 0x36:
        mode, entries = m.gpio.get(param & 0xFFFF, (param >> 16, b""))
        group = (param & 0xFFFF) | (mode << 16)
        send(frame(m.id, command, group, len(entries) // 8) + entries + b"\n")
    elif command == 0x39:
        m.gpio.clear()
        send(frame(m.id, command))
    else:
        send(frame(m.id, command, param, 0, UNSUPPORTED))


def serve():
    while True:
        start = read_exact(1)
        if start not in (b"A", b"@"):
            continue
        h = start + read_exact(14)
        module_id, command = h[1] | h[2] << 8, h[3]
        param, size, flag = int.from_bytes(h[4:8], "little"), int.from_bytes(h[8:12], "little"), h[12]
        data = b""
        if command in DATA_COMMANDS:
            data = read_exact(h[8] * 8 if command == 0x37 else size)
            while read_exact(1) != b"\n":
                pass
        log("module %d: command 0x%02X param %d size %d flag 0x%02X" % (module_id, command, param, size, flag))
        if start == b"@" or command == 0x85:
            targets = list(modules.values())
        else:
            targets = [modules[module_id]] if module_id in modules else []
        for m in targets:
            answer(m, command, param, size, flag, data)


def typed_lines():
    for line in sys.stdin:
        words = line.split()
        if len(words) == 3 and words[0] == "finger" and words[2].isdigit() and words[1] in map(str, modules):
            m, user = modules[int(words[1])], int(words[2])
            send(frame(m.id, 0x11, user, 0, SUCCESS if user in m.templates else NOT_FOUND))
        elif words:
            log("unknown line: " + line.strip())


if __name__ == "__main__":
    fd = os.open(sys.argv[1], os.O_RDWR | os.O_NOCTTY)
    tty.setraw(fd)
    threading.Thread(target=typed_lines, daemon=True).start()
    serve()
