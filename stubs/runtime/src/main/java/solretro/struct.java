// Stand-in for the solretro runtime, written from its callers: the base of record values (the hash table is one).
package solretro;

public class struct
{
}
