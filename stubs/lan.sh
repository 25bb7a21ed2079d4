#!/usr/bin/env bash
# Stand-in LAN for tests and tries: the project's own test LAN in network namespaces (root, iproute2).
#   stubs/lan.sh up        makes the LAN anew and starts the device stand-ins (stubs/XPortDevice.java)
#   stubs/lan.sh down      ends the stand-ins and removes the namespaces
#   stubs/lan.sh run CMD   runs CMD inside wa-pc, the program's host (192.0.2.1/24)
# wa-lan holds the bridge; wa-dev1..wa-dev3 hold one network port each, whose folder is stubs/lan/devN.
set -u
here=$(cd "$(dirname "$0")" && pwd)
spaces="wa-pc wa-dev1 wa-dev2 wa-dev3 wa-lan"

down() {
  for ns in $spaces; do
    pids=$(ip netns pids "$ns" 2>/dev/null)
    [ -n "$pids" ] && kill -9 $pids 2>/dev/null
    ip netns del "$ns" 2>/dev/null
  done
  return 0
}

host() { # namespace address/prefix
  ip netns add "$1"
  ip -n wa-lan link add "p-$1" type veth peer name eth0 netns "$1"
  ip -n wa-lan link set "p-$1" master br0 up
  ip -n "$1" link set lo up
  ip -n "$1" addr add "$2" brd + dev eth0
  ip -n "$1" link set eth0 up
}

device() { # name namespace settings...
  local dir="$here/lan/$1" ns=$2
  shift 2
  rm -rf "$dir" && mkdir -p "$dir"
  ip netns exec "$ns" setsid java -Xmx64m "$here/XPortDevice.java" dir="$dir" "$@" \
    > "$dir/device.log" 2>&1 < /dev/null &
}

up() {
  down
  ip netns add wa-lan
  ip -n wa-lan link add br0 type bridge
  ip -n wa-lan link set br0 up
  host wa-pc 192.0.2.1/24
  ip netns exec wa-pc sysctl -qw net.ipv4.conf.all.rp_filter=0 net.ipv4.conf.eth0.rp_filter=0
  host wa-dev1 192.0.2.11/24
  host wa-dev2 192.0.2.12/24
  host wa-dev3 198.51.100.13/24
  # dev3 is in another subnet on the same wire: it still hears the LAN's broadcasts and reaches wa-pc
  ip -n wa-dev3 route add 192.0.2.0/24 dev eth0
  ip -n wa-dev3 route add broadcast 192.0.2.255 dev eth0 table local
  device dev1 wa-dev1 mac=00-20-4A-80-01-18 hw=X1 fw=6.1.2 web=1 terminal=0 inuse=0 raid="$here/raid-dev1.properties"
  device dev2 wa-dev2 mac=00-20-4A-8C-22-07 hw=X2 fw=6.5.0 web=0 terminal=1 inuse=0
  device dev3 wa-dev3 mac=00-20-4A-8C-33-5E hw=X2 fw=6.5.0 web=1 terminal=0 inuse=0
  for n in 1 2 3; do
    for i in $(seq 120); do
      grep -q '^ready' "$here/lan/dev$n/device.log" 2>/dev/null && break
      sleep 0.5
    done
    grep -q '^ready' "$here/lan/dev$n/device.log" || { echo "dev$n did not start" >&2; cat "$here/lan/dev$n/device.log" >&2; return 1; }
  done
}

case "${1:-}" in
  up) up ;;
  down) down ;;
  run) shift; exec ip netns exec wa-pc "$@" ;;
  *) echo "usage: $0 up | down | run CMD..." >&2; exit 2 ;;
esac
