package garbedex.manicure
