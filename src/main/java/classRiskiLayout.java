import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;

/**
 * Grid layout whose columns and rows share the container by per-cent figures. A column or row
 * given a fixed size in pixels (the first two arrays, null for none) keeps it; one that would end
 * smaller than the preferred size of its components gets that size, and the per-cent figures share
 * out the rest. Components are placed with a classPosition.
 */
public class classRiskiLayout implements LayoutManager2
{
	int[] m_FixedWidths, m_FixedHeights, m_Horizontal, m_Vertical;
	int m_HGap, m_VGap;
	HashMap<Component, classPosition> m_Positions = new HashMap<Component, classPosition>();

	public classRiskiLayout(int[] fixedWidths, int[] fixedHeights, int[] horizontal, int[] vertical, int hgap, int vgap)
	{
		m_FixedWidths = fixedWidths;
		m_FixedHeights = fixedHeights;
		m_Horizontal = horizontal;
		m_Vertical = vertical;
		m_HGap = hgap;
		m_VGap = vgap;
	}

	public void addLayoutComponent(Component comp, Object constraints)
	{
		// A constraint that is not a classPosition throws ClassCastException. A null one is kept,
		// and that component is then skipped when sizing and placing.
		m_Positions.put(comp, (classPosition) constraints);
	}

	public void addLayoutComponent(String name, Component comp) {}

	public void removeLayoutComponent(Component comp)
	{
		m_Positions.remove(comp);
	}

	// What each column (horizontal) or row needs: the largest preferred size of the components
	// that lie in it alone
	int[] Besoins(Container parent, boolean horizontal)
	{
		int[] besoins = new int[horizontal ? m_Horizontal.length : m_Vertical.length];
		for(Component c : parent.getComponents())
		{
			classPosition p = m_Positions.get(c);
			// A component spanning several cells adds nothing to any one cell's need, so its cells
			// can end smaller than it prefers.
			if(p == null || !c.isVisible() || (horizontal ? p.m_ColSpan : p.m_RowSpan) != 1)
				continue;
			int i = horizontal ? p.m_Col : p.m_Row;
			besoins[i] = Math.max(besoins[i], horizontal ? c.getPreferredSize().width : c.getPreferredSize().height);
		}
		return besoins;
	}

	int[] Partage(int total, int[] pourcents, int[] fixes, int[] besoins, int gap)
	{
		int n = pourcents.length;
		int[] tailles = new int[n];
		boolean[] fige = new boolean[n];
		// This is what the gaps leave. Fixed sizes are taken from it next, and it may go negative.
		int reste = total - gap * (n - 1);
		for(int i = 0; i < n; i++)
			if(fixes != null && fixes[i] >= 0)
			{
				tailles[i] = fixes[i];
				fige[i] = true;
				reste -= fixes[i];
			}
		// Each pass pins at most one cell to its need and shares again, since pinning shrinks what
		// the others get. Total 300, no gaps, 50/50, needs 200 and 0: the first share is 150 <
		// 200, so that cell is pinned at 200 and the second then gets 100.
		boolean change = true;
		while(change)
		{
			change = false;
			int somme = 0;
			for(int i = 0; i < n; i++)
				if(!fige[i]) somme += pourcents[i];
			// With every cell pinned, or all remaining figures zero, nothing is shared and
			// unpinned cells keep size 0.
			for(int i = 0; i < n && somme > 0; i++)
				if(!fige[i])
				{
					// Integer division rounds down, so the shares can fall a few pixels short of
					// what is left.
					tailles[i] = reste * pourcents[i] / somme;
					if(tailles[i] < besoins[i])
					{
						tailles[i] = besoins[i];
						fige[i] = true;
						reste -= besoins[i];
						change = true;
						break;
					}
				}
		}
		// Needs larger than the container: the largest share gives up what is missing
		int plusGrand = 0, somme = gap * (n - 1);
		for(int i = 0; i < n; i++)
		{
			somme += tailles[i];
			if(pourcents[i] > pourcents[plusGrand]) plusGrand = i;
		}
		// plusGrand is the first cell with the highest figure, fixed or not. Its size stops at 0,
		// so the total can still exceed the space.
		if(somme > total)
			tailles[plusGrand] = Math.max(0, tailles[plusGrand] - (somme - total));
		return tailles;
	}

	public void layoutContainer(Container parent)
	{
		Insets in = parent.getInsets();
		int[] w = Partage(parent.getWidth() - in.left - in.right, m_Horizontal, m_FixedWidths, Besoins(parent, true), m_HGap);
		int[] h = Partage(parent.getHeight() - in.top - in.bottom, m_Vertical, m_FixedHeights, Besoins(parent, false), m_VGap);
		for(Component c : parent.getComponents())
		{
			classPosition p = m_Positions.get(c);
			if(p == null)
				continue;
			// Starting at minus one gap makes a span of n cells include n-1 gaps: two cells of 100
			// with gap 5 give -5+105+105 = 205.
			int x = in.left, y = in.top, largeur = -m_HGap, hauteur = -m_VGap;
			for(int i = 0; i < p.m_Col; i++) x += w[i] + m_HGap;
			for(int i = 0; i < p.m_Row; i++) y += h[i] + m_VGap;
			for(int i = p.m_Col; i < p.m_Col + p.m_ColSpan; i++) largeur += w[i] + m_HGap;
			for(int i = p.m_Row; i < p.m_Row + p.m_RowSpan; i++) hauteur += h[i] + m_VGap;
			// Without fill, the size is the smaller of the cell and the fixed size, or of the cell
			// and the preferred size when none is set. The component stays at the cell's top left.
			if(p.m_FillX != 1) largeur = Math.min(largeur, p.m_Width >= 0 ? p.m_Width : c.getPreferredSize().width);
			if(p.m_FillY != 1) hauteur = Math.min(hauteur, p.m_Height >= 0 ? p.m_Height : c.getPreferredSize().height);
			c.setBounds(x, y, largeur, hauteur);
		}
	}

	public Dimension preferredLayoutSize(Container parent)
	{
		// Both sizes are the needs plus gaps and insets; the per-cent figures never enlarge them.
		return minimumLayoutSize(parent);
	}

	public Dimension minimumLayoutSize(Container parent)
	{
		Insets in = parent.getInsets();
		int w = in.left + in.right + m_HGap * (m_Horizontal.length - 1), h = in.top + in.bottom + m_VGap * (m_Vertical.length - 1);
		for(int b : Besoins(parent, true)) w += b;
		for(int b : Besoins(parent, false)) h += b;
		return new Dimension(w, h);
	}

	public Dimension maximumLayoutSize(Container target)
	{
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	public float getLayoutAlignmentX(Container target)
	{
		return 0.5f;
	}

	public float getLayoutAlignmentY(Container target)
	{
		return 0.5f;
	}

	public void invalidateLayout(Container target) {}
}
