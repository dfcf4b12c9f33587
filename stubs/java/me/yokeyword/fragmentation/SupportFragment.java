// Stand-in for Fragmentation (me.yokeyword.fragmentation) SupportFragment: not served by any registry.
package me.yokeyword.fragmentation;

import androidx.fragment.app.Fragment;

/** A plain AndroidX fragment that SupportActivity loads, shows and hides. */
public class SupportFragment extends Fragment {
}
