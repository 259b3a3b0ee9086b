/**
 * Constraint of classRiskiLayout: the cell (column, row), how many columns and rows it spans,
 * whether the component fills its cells across and down (1) or keeps its preferred size, and a
 * fixed width and height in pixels (-1: none).
 */
public class classPosition
{
	int m_Col, m_Row, m_ColSpan, m_RowSpan, m_FillX, m_FillY, m_Width, m_Height;

	public classPosition(int col, int row)
	{
		// The short form takes a single cell, fills it across and down, and sets no fixed width or
		// height.
		this(col, row, 1, 1, 1, 1, -1, -1);
	}

	public classPosition(int col, int row, int colSpan, int rowSpan, int fillX, int fillY, int width, int height)
	{
		m_Col = col;
		m_Row = row;
		m_ColSpan = colSpan;
		m_RowSpan = rowSpan;
		m_FillX = fillX;
		m_FillY = fillY;
		m_Width = width;
		m_Height = height;
	}
}
