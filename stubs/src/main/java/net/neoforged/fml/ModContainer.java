// Stand-in for the mod loader's container of a loaded mod; the add-ons take it and use nothing of it.
package net.neoforged.fml;

public class ModContainer {}
