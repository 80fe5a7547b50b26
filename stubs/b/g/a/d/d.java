package b.g.a.d;

/**
 * Stand-in for the MVP library's view marker (mosby3 is served only for the old support library,
 * which cannot load beside androidx).
 */
public interface d {
}
