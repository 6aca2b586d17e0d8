#!/usr/bin/env bash
# Starts MariaDB for the program (lower_case_table_names=1, port 3306, the standard socket),
# gives root a password, creates TimeAttendance_2008 from db/schema.sql when it is missing,
# and writes config.dat (host, port, user, password) in the project's root.
#   bash db/start.sh            start, and load the schema if the database is missing
#   bash db/start.sh --reset    drop the database and load the schema again
set -eu
cd "$(dirname "$0")/.."
PASSWORD="${DB_PASSWORD:-caltelix}"
CNF=/etc/mysql/mariadb.conf.d/99-caltelix.cnf

if [ ! -f "$CNF" ]; then
    printf '[mysqld]\nlower_case_table_names = 1\nport = 3306\nbind-address = 127.0.0.1\n' > "$CNF"
fi
if ! mysqladmin ping --silent 2>/dev/null && ! mysqladmin -uroot -p"$PASSWORD" ping --silent 2>/dev/null; then
    mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
    (mysqld_safe > /dev/null 2>&1 &)
    for i in $(seq 1 60); do
        if mysqladmin ping --silent >/dev/null 2>&1 || mysqladmin -uroot -p"$PASSWORD" ping --silent >/dev/null 2>&1; then break; fi
        sleep 1
    done
fi

# root logs in by the socket (as the system's root) or by the password
if mysql -uroot -e "SELECT 1" > /dev/null 2>&1; then
    mysql -uroot -e "ALTER USER 'root'@'localhost' IDENTIFIED VIA mysql_native_password USING PASSWORD('$PASSWORD') OR unix_socket;"
fi
SQL="mysql -uroot -p$PASSWORD"

if [ "${1:-}" = "--reset" ]; then
    $SQL -e "DROP DATABASE IF EXISTS TimeAttendance_2008;"
fi
if [ -z "$($SQL -N -e "SHOW DATABASES LIKE 'timeattendance_2008';")" ]; then
    $SQL -e "CREATE DATABASE TimeAttendance_2008;"
    $SQL TimeAttendance_2008 < db/schema.sql
    echo "database TimeAttendance_2008 created"
fi
printf 'localhost\n3306\nroot\n%s\n' "$PASSWORD" > config.dat
echo "MariaDB is up on port 3306; config.dat written"
