/*
 * Main window of a music-library browser. classParseDB supplies song rows whose first five columns
 * are title, artist, album, genre and file path, followed by extra per-song values. The frame
 * shows these rows in a sortable table, alongside genre, artist and album lists, a playlist list
 * and a song detail panel. Choosing a playlist rebuilds m_data and the table model, and choosing
 * in the three lists cascades from genre to artist to album and ends in machDieTabelle, which
 * filters m_data into the model. Sorting always goes through sortAllRowsBy, which rebuilds the
 * columns and repaints them through PaintTableCells, after which callers call GetIcon to restore
 * the header arrow. Rows the user adds are kept flat in m_Exportus and shown as the last playlist,
 * and the current table can be written to HTML or M3U or handed to the lyrics and extract dialogs.
 */
import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class FormxPort extends JFrame implements ActionListener, ItemListener, WindowListener {
    private static final long serialVersionUID = 42;
    /**
     * Set by main only after the constructor returns, so it is still null while the first window
     * is being built. It is passed as owner to the splash, extract and lyrics dialogs.
     */
    static JFrame jfFrame;
    FormSplashScreen TSplash;
    FormExtract m_Ext;
    FormLyrics m_Lyrics;
    /**
     * Source of songs, playlists and the drive prefix that every exported file name starts with;
     * created in SplashAndLoadDB.
     */
    private classParseDB info;
    private classICrypt m_cryptos = new classICrypt();
    String[] m_Title;
    /**
     * Rows of the playlist currently chosen. The genre, artist and album lists and machDieTabelle
     * read it, while the table model may hold a filtered, sorted subset of it.
     */
    String[][] m_data;
    /**
     * Full library rows, including the extra columns 5 to 9 that getComplement reads by path; only
     * assigned while loading.
     */
    String[][] m_bigData;
    /**
     * Model row vector captured after the last playlist load, and the source SearchText filters.
     * setDataVector with an array gives the model a new vector, so list filtering does not shrink
     * this one.
     */
    Vector<Vector> m_DataVector;
    TableColumnModel colmod;
    TableColumn m_TableColumn;
    PrintWriter m_File;
    JButton btAdd;
    JButton btExport;
    DefaultTableModel tableModel;
    /**
     * Flat list holding five values per added row (columns 0 to 4 in order). Rows are added and
     * removed five values at a time, so its size stays a multiple of five, and RecreateTable
     * rebuilds rows from it by counting to five.
     */
    Vector<Object> m_Exportus;
    /**
     * Column the table is sorted by. 100 means none has been chosen yet, which SearchText checks;
     * CreateControlsForm sets it to 2 at startup.
     */
    int m_Sort;
    boolean m_Ascending;
    boolean m_IsDemo;
    int m_idGen;
    int m_idArt;
    int m_idAlb;
    /**
     * Target of the biography button: the buy page until FillInfo replaces it with a web search
     * built from the shown artist.
     */
    String m_AddressLink;
    /**
     * Opening HTML for the status label: the playlist name plus an open strong tag, which every
     * status text written later closes.
     */
    String m_StateInfo;
    JPanel paLogo;
    JPanel paGenArtAlb2;
    JPanel paSource2;
    JPanel paInformations2;
    JPanel paBottom;
    JTable tableMain;
    JTableHeader header;
    JTextField edSearch;
    JLabel laState;
    JList lbPlaylists;
    JList lbGenre;
    JList lbArtist;
    JList lbAlbum;
    JImage imAlbumCover;
    JLabel laHTMLInfo;
    JMenuItem miExportToHTML;
    JMenuItem miM3U;
    JMenuItem miLyrics;
    JMenuItem miQuit;
    JMenuItem miCheck;
    JMenuItem miLanguage;
    JMenuItem miBuy;
    JMenuItem miHelp;
    JMenuItem miEnterLicense;
    JCheckBoxMenuItem[] mckLanguage;
    Font ftGlobal;
    boolean m_PasReconstruire;
    /**
     * True while an ordinary playlist is shown, so the add button appends selected rows to
     * m_Exportus. False while the export list itself is shown, when the same button removes rows
     * from it.
     */
    boolean m_Add;
    boolean m_IsMac;

    /**
     * Sets the starting state, then loads the data and builds the window through SplashAndLoadDB;
     * any failure in that chain ends the program.
     */
    public FormxPort() {
        this.m_Exportus = new Vector<>();
        this.m_Sort = 100;
        this.m_Ascending = true;
        this.m_idGen = 0;
        this.m_idArt = 0;
        this.m_idAlb = 0;
        this.tableMain = new JTable();
        this.laState = new JLabel("", SwingConstants.CENTER);
        this.m_PasReconstruire = false;
        this.m_Add = true;
        this.m_IsMac = false;
        this.m_DataVector = new Vector<>();
        // Global settings must be initialised before the platform check, the font name and the
        // translator are read below.
        WGlobalVariables.Init();
        this.m_IsMac = WGlobalVariables.IsMac();
        this.ftGlobal = new Font(WGlobalVariables.m_DefaultFontName, Font.PLAIN, 13);
        this.m_IsDemo = false;
        try {
            // The fifth header is empty because column 4 holds the file path, which
            // PaintTableCells hides.
            this.m_Title = new String[]{WGlobalVariables.m_Translator.getStringAt(8), WGlobalVariables.m_Translator.getStringAt(9), WGlobalVariables.m_Translator.getStringAt(10), WGlobalVariables.m_Translator.getStringAt(11), ""};
            SplashAndLoadDB();
        } catch (Exception e) {
            // Any exception while loading shows its full stack trace in a dialog and then exits.
            StringWriter exception = new StringWriter();
            e.printStackTrace(new PrintWriter(exception));
            JOptionPane.showMessageDialog(this, "The program encountered a fatal error and must close\n\n" + exception.toString(), "Error", JOptionPane.ERROR_MESSAGE);
            System.exit(0);
        }
    }

    /**
     * Filters the rows of the last loaded playlist by a case-insensitive substring taken from the
     * search field and shows the matches, resorting if a sort column has been chosen. An empty
     * search keeps every row, since indexOf of an empty string is 0.
     */
    public void SearchText() {
        String sSearch = edSearch.getText();
        Vector result = new Vector<>();
        Vector<String> vColumns = new Vector<>(Arrays.asList(this.m_Title));
        try {
            if (m_DataVector.size() < 1) {
                return;
            }
            for (int i = 0; i < m_DataVector.size(); i++) {
                String ElementStr = m_DataVector.elementAt(i).toString();
                // A row vector prints as "[a, b, c, d, e]". Cutting from index 1 to the last comma
                // drops the bracket and the path, so "[Song, Artist, Album, Rock, /x]" is searched
                // as "Song  Artist  Album  Rock" once commas become spaces.
                ElementStr = ElementStr.substring(1, ElementStr.lastIndexOf(","));
                ElementStr = ElementStr.replace(',', ' ');
                if (ElementStr.toUpperCase().indexOf(sSearch.toUpperCase()) != -1) {
                    result.add(m_DataVector.elementAt(i));
                }
            }
            // Passing a Vector makes result the model's own row vector, so m_DataVector itself
            // stays intact for the next search.
            tableModel.setDataVector(result, vColumns);
            if (m_Sort != 100) {
                sortAllRowsBy(tableModel, m_Sort, m_Ascending);
                GetIcon(m_Sort, m_Ascending);
            }
        } catch (ArrayIndexOutOfBoundsException ex) {
        }
        // setDataVector rebuilds the columns even when no sort runs, so this re-hides the path
        // column, reinstalls the renderers and updates the row count in the status label.
        PaintTableCells();
    }

    /**
     * Shows the splash and loads songs from classParseDB. It then builds the read-only table model
     * with its mouse handling, the menu and the window, and finally shows the first row's details
     * unless in demo mode. The order matters: CreateControlsForm creates the detail widgets that
     * FillInfo writes to.
     */
    public void SplashAndLoadDB() throws Exception {
        // jfFrame is still null here during the first construction, because main assigns it only
        // after the constructor returns.
        this.TSplash = new FormSplashScreen(FormxPort.jfFrame, "xPort is reading iPod...", false);
        this.info = new classParseDB();

        if (this.info == null) {
            throw new Exception("Failed to parse iPod library");
        }
        // get ipod information
        this.info.GetPlaylists(true, WGlobalVariables.m_Translator.getStringAt(40));

        this.m_bigData = this.info.getSongs();
        Font ftHeader = new Font(WGlobalVariables.m_DefaultFontName, Font.PLAIN, 14);
        this.m_data = this.info.getSongs();
        this.enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try {
            // Cells are never editable, so double-clicks reach the mouse listener below instead of
            // starting an edit.
            this.tableModel = new DefaultTableModel(this.m_data, this.m_Title) {
                public boolean isCellEditable(int nRow, int nCol) {
                    return false;
                }

                private static final long serialVersionUID = 42L;
            };
            this.tableMain = new JTable(this.tableModel);
            this.colmod = this.tableMain.getColumnModel();
            this.m_TableColumn = this.colmod.getColumn(this.tableModel.getColumnCount() - 1);
            (this.header = this.tableMain.getTableHeader()).addMouseListener(new ColumnHeaderListener());
            this.header.setFont(ftHeader);
            this.tableMain.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    // A double click opens the song's file from the hidden column 4 and needs
                    // exactly one selected row. View and model indices coincide because no row
                    // sorter is installed and column reordering is disabled.
                    if (e.getClickCount() == 2) {
                        if (FormxPort.this.tableMain.getSelectedRowCount() != 1) {
                            return;
                        }
                        String Path = FormxPort.this.tableMain.getValueAt(FormxPort.this.tableMain.getSelectedRow(), 4).toString();
                        FormxPort.this.openFile(Path);
                    } else if (e.getClickCount() == 1) {
                        // A single click shows details for the selected row; with no selection the
                        // index is -1, which FillInfo ignores.
                        FormxPort.this.FillInfo(FormxPort.this.tableMain.getSelectedRow());
                    }
                }
            });
            // Keeps the loaded rows as the source for SearchText.
            this.m_DataVector = this.tableModel.getDataVector();
            CreateMenu();
            CreateControlsForm();
        } catch (Exception ex) {
            StringWriter exception2 = new StringWriter();
            ex.printStackTrace(new PrintWriter(exception2));
            JOptionPane.showMessageDialog(this, "The program encountered a fatal error and must close\n\n" + exception2.toString(), "Error", JOptionPane.ERROR_MESSAGE);
            System.exit(0);
        }
        if (!this.m_IsDemo) {
            FillInfo(0);
        }
    }

    /**
     * Reapplies what a column rebuild discards: column 4 is shrunk to zero width so the path stays
     * hidden, each column gets a fresh ColorRenderer, and row height and header font are reset. It
     * also writes the row count to the status label, using translation 13 for more than one row
     * and 12 for zero or one; for example, 1 row picks 12.
     */
    public void PaintTableCells() {
        TableColumn nTableColumn = this.tableMain.getColumnModel().getColumn(4);
        nTableColumn.setMaxWidth(0);
        nTableColumn.setMinWidth(0);
        nTableColumn.setPreferredWidth(0);
        if (this.tableModel.getRowCount() > 1) {
            this.laState.setText(m_StateInfo + WGlobalVariables.m_Translator.getStringAt(13, this.tableModel.getRowCount()) + "</strong></html>");
        } else {
            this.laState.setText(m_StateInfo + WGlobalVariables.m_Translator.getStringAt(12, this.tableModel.getRowCount()) + "</strong></html>");
        }
        for (int i = 0; i < this.tableModel.getColumnCount(); i++) {
            this.m_TableColumn = this.colmod.getColumn(i);
            this.m_TableColumn.setCellRenderer(new ColorRenderer());
            this.tableMain.validate();
        }
        this.tableMain.setRowHeight(20);
        // Reordering stays off so that view column indices equal model indices, which the header
        // listener and every getValueAt(row, 4) rely on.
        this.tableMain.getTableHeader().setReorderingAllowed(false);
        this.tableMain.getTableHeader().setFont(new Font(WGlobalVariables.m_DefaultFontName, Font.PLAIN, 12));
    }

    /**
     * Installs on the sort column a header renderer that draws a TextAndIcon value as text plus
     * icon. It then sets that column's header to its title with the ascending or descending arrow.
     * Other columns show plain headers, because sortAllRowsBy has rebuilt all columns before this
     * runs.
     */
    public void GetIcon(int oldColId, boolean direction) {
        DefaultTableCellRenderer dtcr = new DefaultTableCellRenderer() {
            private static final long serialVersionUID = 42L;

            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int column) {
                // Borrows the header's font so the custom header matches the plain ones.
                if (table != null) {
                    JTableHeader header = table.getTableHeader();
                    if (header != null) {
                        this.setFont(header.getFont());
                    }
                }
                if (value instanceof TextAndIcon) {
                    this.setText(((TextAndIcon) value).text);
                    this.setIcon(((TextAndIcon) value).icon);
                } else {
                    this.setText((value == null) ? "" : value.toString());
                    this.setIcon(null);
                }
                this.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
                this.setHorizontalAlignment(SwingConstants.LEFT);
                return this;
            }
        };
        this.tableMain.getTableHeader().getColumnModel().getColumn(oldColId).setHeaderRenderer(dtcr);
        if (direction) {
            this.tableMain.getColumnModel().getColumn(oldColId).setHeaderValue(new TextAndIcon(this.m_Title[oldColId], new ImageIcon(this.getToolkit().createImage(this.getClass().getResource("icons/ascendant.gif")))));
        } else {
            this.tableMain.getColumnModel().getColumn(oldColId).setHeaderValue(new TextAndIcon(this.m_Title[oldColId], new ImageIcon(this.getToolkit().createImage(this.getClass().getResource("icons/descendant.gif")))));
        }
    }

    /**
     * Builds the logo and search row and the three single-selection filter lists for genre, artist
     * and album, placed side by side in paGenArtAlb2. Index 0 of each list is the summary entry
     * from SortVector and stands for no filter.
     */
    private void CreateControlsTop() {
        this.paLogo = new JPanel();
        this.paLogo.setOpaque(false);
        this.paLogo.setPreferredSize(new Dimension(180, 100));
        JImage imSearchRight = new JImage("icons/search_right.gif");
        JImage imSearchLeft = new JImage("icons/search_left.gif");
        final Icon iSrcTop = new ImageIcon(this.getToolkit().createImage(this.getClass().getResource("icons/search_top.gif")));
        Icon icScr = new ImageIcon(this.getToolkit().createImage(this.getClass().getResource("icons/xpoort.gif")));

        JLabel MonLabel = new JLabel(icScr);
        this.paLogo.add(MonLabel);
        this.edSearch = new JTextField(12);
        // The matte border paints the search_top image in a 4-pixel strip above the field and a
        // 1-pixel strip below it.
        this.edSearch.setBorder(BorderFactory.createMatteBorder(4, 0, 1, 0, iSrcTop));
        // Each key release reruns SearchText through Ecouteur.
        this.edSearch.addKeyListener(new Ecouteur());
        JPanel paSearch = new JPanel();
        paSearch.setOpaque(false);
        paSearch.add(imSearchLeft);
        paSearch.add(this.edSearch);
        paSearch.add(imSearchRight);
        this.paLogo.add(paSearch);

        this.lbGenre = new JList();
        this.lbGenre.setFont(this.ftGlobal);
        this.lbGenre.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.lbGenre.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // Only the final event of a change is handled, and a cleared selection (index -1,
                // as after setListData) is ignored.
                if (e.getValueIsAdjusting()) {
                    return;
                }
                if (lbGenre.getSelectedIndex() == -1) {
                    return;
                }
                // The summary entry passes "Tout", which FillArtists treats as all genres. The
                // table is still refiltered, because FillArtists selects the artist list's first
                // entry; that listener fills albums and selects their first entry, whose listener
                // calls machDieTabelle.
                if (lbGenre.getSelectedIndex() == 0) {
                    FillArtists("Tout");
                } else {
                    FillArtists(lbGenre.getSelectedValue().toString());
                    machDieTabelle();
                }
            }
        });
        JScrollPane genreScrollPane = new JScrollPane(this.lbGenre);
        // On Mac the vertical bar is the platform one, shown as needed; elsewhere it uses
        // AquaScrollbarUI. The other lists repeat this choice.
        if (m_IsMac) {
            genreScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        } else {
            genreScrollPane.getVerticalScrollBar().setUI(new AquaScrollbarUI(JScrollBar.VERTICAL));
        }
        genreScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        JPanel paGenre = new JPanel();
        paGenre.setLayout(new BorderLayout());
        paGenre.add(new ColumnComponent(WGlobalVariables.m_Translator.getStringAt(11)), "North");
        paGenre.add(genreScrollPane, "Center");
        this.lbArtist = new JList();
        this.lbArtist.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.lbArtist.setFont(this.ftGlobal);
        this.lbArtist.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                if (e.getValueIsAdjusting()) {
                    return;
                }
                if (lbArtist.getSelectedIndex() == -1) {
                    return;
                }
                // Same cascade one level down: "Tout" lists the albums of the chosen genre, and
                // selecting the first album entry triggers machDieTabelle.
                if (lbArtist.getSelectedIndex() == 0) {
                    FillAlbums("Tout");
                } else {
                    FillAlbums(lbArtist.getSelectedValue().toString());
                    machDieTabelle();
                }
            }
        });
        JScrollPane ArtistScrollPane = new JScrollPane(this.lbArtist);
        if (m_IsMac) {
            ArtistScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        } else {
            ArtistScrollPane.getVerticalScrollBar().setUI(new AquaScrollbarUI(JScrollBar.VERTICAL));
        }
        ArtistScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        JPanel paArtist = new JPanel();
        paArtist.setLayout(new BorderLayout());
        paArtist.add(new ColumnComponent(WGlobalVariables.m_Translator.getStringAt(9)), "North");
        paArtist.add(ArtistScrollPane, "Center");
        this.lbAlbum = new JList();
        this.lbAlbum.setFont(this.ftGlobal);
        this.lbAlbum.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.lbAlbum.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                if (e.getValueIsAdjusting()) {
                    return;
                }
                // Any final album change refilters the table, including the first entry that
                // FillAlbums selects.
                machDieTabelle();
            }
        });
        JScrollPane AlbumScrollPane = new JScrollPane(this.lbAlbum);
        if (m_IsMac) {
            AlbumScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        } else {
            AlbumScrollPane.getVerticalScrollBar().setUI(new AquaScrollbarUI(JScrollBar.VERTICAL));
        }
        AlbumScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        JPanel paAlbum = new JPanel();
        paAlbum.setLayout(new BorderLayout());
        paAlbum.add(new ColumnComponent(WGlobalVariables.m_Translator.getStringAt(10)), "North");
        paAlbum.add(AlbumScrollPane, "Center");
        JPanel paSourceInt = new JPanel();
        paSourceInt.setLayout(new GridLayout(1, 3, 1, 50));
        paSourceInt.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, Color.black));
        paSourceInt.add(paGenre);
        paSourceInt.add(paArtist);
        paSourceInt.add(paAlbum);
        this.paGenArtAlb2 = new JPanel();
        this.paGenArtAlb2.setLayout(new BorderLayout());
        this.paGenArtAlb2.add(paSourceInt, "Center");
    }

    /**
     * Fills the detail panel for a table row. It shows the cover image read from the song's file
     * or a fallback image, then builds an HTML summary with artist, album, genre, title, a
     * five-star rating and the second extra value, and prepares the biography search link.
     */
    public void FillInfo(final int row) {
        // no song is selected, or the table holds none
        if (row < 0 || row >= this.tableMain.getRowCount()) {
            return;
        }
        Image img = null;
        // Column 4 is the hidden file path; the image is only read when that file exists.
        File test = new File(this.tableMain.getValueAt(row, 4).toString());
        if (test.exists()) {
            img = classPicture.getImage(this.tableMain.getValueAt(row, 4).toString(), null);
        }
        if (img != null) {
            this.imAlbumCover.setImage(img);
        } else {
            this.imAlbumCover.setImage(this.getToolkit().createImage(this.getClass().getResource("icons/no_artwork.gif")));
        }
        String Artist = this.tableMain.getValueAt(row, 1).toString();
        String Album = this.tableMain.getValueAt(row, 2).toString().toUpperCase();
        String Genre = this.tableMain.getValueAt(row, 3).toString();
        String Title = this.tableMain.getValueAt(row, 0).toString().toUpperCase();
        String sText = "<html><strong>" + Artist + "</strong><br>" + Album + "<br><strong>" + WGlobalVariables.m_Translator.getStringAt(11) + ": </strong>" + Genre + "<br>" + Title + "<br><strong>" + WGlobalVariables.m_Translator.getStringAt(87) + " :</strong> ";
        // Extra values come from m_bigData by path, because the table model holds only the first
        // five columns.
        String[] infos = this.getComplement(this.tableMain.getValueAt(row, 4).toString());
        int iRating = Integer.parseInt(infos[0]);
        int EtoileInt = 0;
        // One filled star per full 20 of rating: 60 gives 3 filled and 2 empty stars, and 100
        // gives 5 filled. At 120 there are 6 filled stars, and the empty-star loop runs zero
        // times.
        for (int y = 0; y < iRating / 20; ++y) {
            sText = sText + "<img src='" + this.getClass().getResource("icons/etoile.gif") + "'>";
            ++EtoileInt;
        }
        for (int x = 0; x < 5 - EtoileInt; ++x) {
            sText = sText + "<img src='" + this.getClass().getResource("icons/etoile_no.gif") + "'>";
        }
        int iCount = Integer.parseInt(infos[1]);
        sText = sText + "<br><strong>" + WGlobalVariables.m_Translator.getStringAt(89) + ": </strong>" + iCount + "</html>";
        this.laHTMLInfo.setText(sText);
        // The artist is encoded by classHTMLEncode before it goes into the query string of the
        // search link.
        String key = classHTMLEncode.convertString(Artist);
        this.m_AddressLink = "http://www.google.com/search?q=biography+" + key + "&spell=1";
        this.repaint();
    }

    /**
     * Looks up a song's extra values by its path. It scans every m_bigData row and copies columns
     * 5 to 9 of a matching row into slots 0 to 4. With duplicate paths the last match wins; with
     * no match every slot stays null.
     */
    public String[] getComplement(final String Path) {
        String[] result = new String[5];
        for (int i = 0; i < this.m_bigData.length; ++i) {
            if (this.m_bigData[i][4].equals(Path)) {
                result[0] = this.m_bigData[i][5];
                result[1] = this.m_bigData[i][6];
                result[2] = this.m_bigData[i][7];
                result[3] = this.m_bigData[i][8];
                result[4] = this.m_bigData[i][9];
            }
        }
        return result;
    }

    /**
     * Builds the right-hand detail panel: the cover image, the HTML label that FillInfo rewrites,
     * and the biography button.
     */
    private void CreateControlsRight() {
        Font ftInfo = new Font(WGlobalVariables.m_DefaultFontName, Font.PLAIN, 11);
        JPanel paInfo = new JPanel();
        paInfo.setBorder(BorderFactory.createMatteBorder(10, 5, 40, 5, Color.white));
        paInfo.setLayout(new BorderLayout());
        paInfo.setBackground(Color.white);
        this.laHTMLInfo = new JLabel(WGlobalVariables.m_Translator.getStringAt(99));
        this.laHTMLInfo.setFont(ftInfo);
        this.laHTMLInfo.setBackground(Color.red);
        this.laHTMLInfo.setPreferredSize(new Dimension(160, 160));
        paInfo.add(this.laHTMLInfo, "Center");
        JPanel pacover = new JPanel();
        pacover.setBackground(Color.white);
        paInfo.add(pacover, "North");
        this.imAlbumCover = new JImage("icons/xport_pub.gif");
        pacover.add(this.imAlbumCover, "South");

        JPanel pacentrale2 = new JPanel();
        pacentrale2.setBackground(Color.white);
        pacentrale2.setLayout(new BorderLayout());
        pacentrale2.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, Color.black));
        pacentrale2.add(new ColumnComponent(WGlobalVariables.m_Translator.getStringAt(0)), "North");
        pacentrale2.add(paInfo);

        JPanel paBiography = new JPanel();
        paBiography.setBackground(Color.white);
        JButton btBiography = new JButton(WGlobalVariables.m_Translator.getStringAt(86));
        btBiography.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The field is read at click time, so the button follows the last FillInfo.
                start(FormxPort.this.m_AddressLink);
            }
        });
        paBiography.add(btBiography);
        pacentrale2.add(paBiography, "South");

        this.paInformations2 = new JPanel();
        this.paInformations2.setLayout(new BorderLayout());
        this.paInformations2.setBackground(Color.white);
        this.paInformations2.add(pacentrale2, "Center");
        this.paInformations2.setPreferredSize(new Dimension(190, 190));
        // Until a row is shown, the biography button opens the buy page.
        this.m_AddressLink = WGlobalVariables.m_Website_Buy;
    }

    /**
     * Creates the add and export buttons, both routed to actionPerformed, and the status label. It
     * replaces the label made in the constructor, so it must run before anything writes a status;
     * CreateControlsForm ensures this by sorting only afterwards.
     */
    public void CreateControlsBottom() {
        this.btExport = new JButton(WGlobalVariables.m_Translator.getStringAt(17));
        this.btExport.addActionListener(this);
        this.btAdd = new JButton(WGlobalVariables.m_Translator.getStringAt(18));
        this.btAdd.addActionListener(this);
        this.laState = new JLabel("", SwingConstants.CENTER);
        this.laState.setFont(this.ftGlobal);
        this.paBottom = new JPanel(new BorderLayout());
        JPanel paButtons = new JPanel();
        paButtons.add(this.btAdd);
        paButtons.add(this.btExport);
        this.paBottom.setPreferredSize(new Dimension(50, 50));
        this.paBottom.add(paButtons, "North");
        this.paBottom.add(this.laState, "Center");
    }

    /**
     * Sizes and titles the window, builds the playlist list and all panels, and places them with
     * classRiskiLayout and classPosition. It then sorts by column 2, fills the genre list and
     * shows the window. CreateControlsTop, CreateControlsBottom and CreateControlsRight must run
     * before the sort and FillGenre, which write to the widgets they create.
     */
    private void CreateControlsForm() {
        this.setSize(new Dimension(1000, 700));
        this.setIconImage(this.getToolkit().createImage(this.getClass().getResource("icons/icone-xPort.png")));
        if (this.m_IsDemo) {
            this.setTitle(WGlobalVariables.m_Translator.getStringAt(14));
        } else {
            this.setTitle(WGlobalVariables.m_Translator.getStringAt(15));
        }
        JPanel contentPane = (JPanel) this.getContentPane();
        int[] Horizontal = {25, 50, 25};
        int[] Vertical = {10, 5, 65, 20};
        classRiskiLayout layout = new classRiskiLayout(null, null, Horizontal, Vertical, 3, 3);
        contentPane.setLayout(layout);
        // Playlist entries come from classParseDB; RecreateTable treats index 0 as the whole
        // library and the last index as the export list.
        this.lbPlaylists = new JList(this.info.GetPlaylists(true, WGlobalVariables.m_Translator.getStringAt(40)));
        this.lbPlaylists.setFont(this.ftGlobal);
        // Selecting before the listener is added keeps this initial choice from calling
        // RecreateTable.
        this.lbPlaylists.setSelectedIndex(0);
        this.lbPlaylists.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.lbPlaylists.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                if (e.getValueIsAdjusting()) {
                    return;
                }
                // The status prefix is rebuilt from the new playlist name before the table, so the
                // count written during the rebuild carries it.
                m_StateInfo = "<html>" + lbPlaylists.getSelectedValue().toString() + " - <strong>";
                RecreateTable(lbPlaylists.getSelectedIndex());
            }
        });
        this.m_StateInfo = "<html>" + this.lbPlaylists.getSelectedValue().toString() + " - <strong>";
        JScrollPane PlaylistsScrollPane = new JScrollPane(this.lbPlaylists);
        if (!this.m_IsMac) {
            PlaylistsScrollPane.getVerticalScrollBar().setUI(new AquaScrollbarUI(JScrollBar.VERTICAL));
        } else {
            PlaylistsScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        }
        PlaylistsScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        PlaylistsScrollPane.setPreferredSize(new Dimension(180, 300));
        JPanel paPlaylists = new JPanel();
        paPlaylists.setLayout(new BorderLayout());
        paPlaylists.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, Color.black));
        paPlaylists.add(new ColumnComponent(WGlobalVariables.m_Translator.getStringAt(66)), "North");
        paPlaylists.add(PlaylistsScrollPane, "Center");

        JPanel paSource = new JPanel();
        paPlaylists.setBounds(paSource.getBounds());
        paSource.setLayout(new BorderLayout());
        paSource.add(paPlaylists, "Center");

        this.CreateControlsTop();
        this.CreateControlsBottom();
        this.CreateControlsRight();
        JScrollPane tableScrollPane = new JScrollPane(this.tableMain);
        if (this.m_IsMac) {
            tableScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        } else {
            tableScrollPane.getVerticalScrollBar().setUI(new AquaScrollbarUI(JScrollBar.VERTICAL));
        }
        this.tableMain.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        contentPane.add(this.paLogo, new classPosition(0, 1));
        contentPane.add(this.paGenArtAlb2, new classPosition(1, 1, 2, 1, 1, 1, -1, -1));
        contentPane.add(paSource, new classPosition(0, 2, 1, 1, 1, 1, -1, -1));
        contentPane.add(tableScrollPane, new classPosition(1, 2));
        contentPane.add(this.paInformations2, new classPosition(2, 2, 1, 1, 1, 1, -1, -1));
        contentPane.add(this.paBottom, new classPosition(0, 3, 3, 1, 1, 1, -1, -1));
        this.setLocationRelativeTo(null);
        // The first sort is by column 2, ascending. It also runs PaintTableCells, which hides the
        // path column for the first time.
        this.m_Sort = 2;
        this.sortAllRowsBy(this.tableModel, this.m_Sort, this.m_Ascending);
        this.GetIcon(this.m_Sort, this.m_Ascending);
        // Filling the genre list selects its first entry, which cascades through the artist and
        // album lists to machDieTabelle and fills the table with all rows of m_data.
        this.FillGenre();
        // The splash is hidden only once the window is fully built.
        this.TSplash.setVisible(false);
        this.addWindowListener(this);
        this.setVisible(true);
    }

    /**
     * Builds the program menu, with one check item per language plus license, buy, website and
     * quit entries, and the export menu with HTML, M3U, lyrics and help entries. Language items
     * report to itemStateChanged; every other item reports to actionPerformed.
     */
    public void CreateMenu() {
        JMenuBar mbMenu = new JMenuBar();
        JMenu mfFile = new JMenu("xPort");
        this.miLanguage = new JMenu(WGlobalVariables.m_Translator.getStringAt(70));
        this.mckLanguage = new JCheckBoxMenuItem[WGlobalVariables.m_Languages.length];
        // The ButtonGroup keeps at most one language checked.
        ButtonGroup bgGroup = new ButtonGroup();
        for (int i = 0; i < WGlobalVariables.m_Languages.length; ++i) {
            mckLanguage[i] = new JCheckBoxMenuItem(WGlobalVariables.m_Languages[i]);
            mckLanguage[i].addItemListener(this);
            // When other languages are disabled, only m_FinalLanguage stays selectable.
            if (WGlobalVariables.m_DisableOtherLanguages) {
                if (i != WGlobalVariables.m_FinalLanguage) {
                    mckLanguage[i].setEnabled(false);
                }
            }
            bgGroup.add(mckLanguage[i]);
            miLanguage.add(mckLanguage[i]);
        }
        // check the current language
        mckLanguage[WGlobalVariables.m_Translator.getLangue()].setState(true);
        mfFile.add(miLanguage);
        this.miEnterLicense = new JMenuItem(WGlobalVariables.m_Translator.getStringAt(39));
        this.miEnterLicense.addActionListener(this);
        mfFile.add(this.miEnterLicense);
        this.miBuy = new JMenuItem(WGlobalVariables.m_Translator.getStringAt(20));
        this.miBuy.addActionListener(this);
        mfFile.add(this.miBuy);
        this.miCheck = new JMenuItem(WGlobalVariables.m_Translator.getStringAt(71));
        this.miCheck.addActionListener(this);
        mfFile.add(this.miCheck);
        this.miQuit = new JMenuItem(WGlobalVariables.m_Translator.getStringAt(69));
        this.miQuit.addActionListener(this);
        mfFile.add(this.miQuit);
        this.setJMenuBar(mbMenu);
        JMenu mfExport = new JMenu(WGlobalVariables.m_Translator.getStringAt(68));
        this.miExportToHTML = new JMenuItem(WGlobalVariables.m_Translator.getStringAt(16));
        this.miExportToHTML.addActionListener(this);
        mfExport.add(this.miExportToHTML);
        this.miM3U = new JMenuItem(WGlobalVariables.m_Translator.getStringAt(67));
        this.miM3U.addActionListener(this);
        mfExport.add(this.miM3U);
        this.miLyrics = new JMenuItem(WGlobalVariables.m_Translator.getStringAt(75));
        this.miLyrics.addActionListener(this);
        mfExport.add(this.miLyrics);
        this.miHelp = new JMenuItem(WGlobalVariables.m_Translator.getStringAt(35));
        this.miHelp.addActionListener(this);
        mfExport.add(this.miHelp);
        mbMenu.add(mfFile);
        mbMenu.add(mfExport);
    }

    /**
     * Loads playlist Num into m_data and the table model. Index 0 is the full library, the last
     * index is the export list rebuilt from m_Exportus, and any other index comes from
     * classParseDB. It also resets the add button, refreshes the genre list (which refilters
     * through the cascade) and resorts by the current column.
     */
    public void RecreateTable(final int Num) {
        this.btAdd.setText(WGlobalVariables.m_Translator.getStringAt(18));
        this.m_Add = true;
        while (this.tableModel.getRowCount() > 0) {
            this.tableModel.removeRow(0);
        }
        if (Num == 0) {
            // The model keeps only five values per row, since DefaultTableModel sizes each row to
            // the five titles, while m_data still points at the full rows.
            this.m_data = this.m_bigData;
            this.tableModel.setDataVector(this.m_data, this.m_Title);
        } else if (Num == this.info.getNumPlayLists() - 1) {
            // The export list turns the add button into its remove mode.
            this.btAdd.setText(WGlobalVariables.m_Translator.getStringAt(82));
            this.m_Add = false;
            int z = 0;
            int o = 0;
            // Each run of five consecutive values forms one row: z counts columns 0 to 4 and o
            // advances a row when z wraps. Ten stored values give 2 rows, and the fifth value of
            // each row is its path.
            String[][] data = new String[this.m_Exportus.size() / 5][5];
            for (int i = 0; i < this.m_Exportus.size(); ++i) {
                final String Element = this.m_Exportus.elementAt(i).toString();
                data[o][z] = Element;
                ++z;
                if (z == 5) {
                    ++o;
                    z = 0;
                }
            }
            this.tableModel.setDataVector(data, this.m_Title);
            this.m_data = data;
        } else {
            this.m_data = this.info.getPlaylistsSongs(Num);
            this.tableModel.setDataVector(this.m_data, this.m_Title);
        }
        // Captures the new model vector as the search source before FillGenre's cascade replaces
        // the model with a filtered one.
        this.m_DataVector = this.tableModel.getDataVector();
        this.FillGenre();
        this.sortAllRowsBy(this.tableModel, this.m_Sort, this.m_Ascending);
        this.GetIcon(this.m_Sort, this.m_Ascending);
    }

    /**
     * Filters m_data by the album, genre and artist selections into a list of row indices and
     * hands them to CopyLine. A list at index 0 or with no selection adds no condition; when all
     * three are empty, every row is kept.
     */
    public void machDieTabelle() {
        Vector rows = new Vector();
        String ValueAlbum = "";
        String genreString = "";
        String ValueArtist = "";
        if (this.lbAlbum.getSelectedIndex() != 0 && this.lbAlbum.getSelectedIndex() != -1) {
            ValueAlbum = this.lbAlbum.getSelectedValue().toString();
        }
        if (this.lbGenre.getSelectedIndex() != 0 && this.lbGenre.getSelectedIndex() != -1) {
            genreString = this.lbGenre.getSelectedValue().toString();
        }
        if (this.lbArtist.getSelectedIndex() != 0 && this.lbArtist.getSelectedIndex() != -1) {
            ValueArtist = this.lbArtist.getSelectedValue().toString();
        }
        // With no album chosen, an artist keeps that artist's rows, also requiring the genre when
        // one is chosen; otherwise a genre alone keeps its rows. For example, genre Rock with the
        // other two lists on their summary entries keeps every row whose column 3 is Rock. Once an
        // album is chosen, the else-if chain adds each row whose album matches exactly once,
        // whatever its artist and genre.
        for (int row = 0; row < this.m_data.length; ++row) {
            if (ValueAlbum.equals("") && ValueArtist.equals("") && genreString.equals("")) {
                rows.add(Integer.valueOf(row));
            }
            if (ValueAlbum.equals("")) {
                if (!ValueArtist.equals("")) {
                    if (this.m_data[row][1].equals(ValueArtist) && this.m_data[row][3].equals(genreString)) {
                        rows.add(Integer.valueOf(row));
                    } else if (this.m_data[row][1].equals(ValueArtist) && genreString.equals("")) {
                        rows.add(Integer.valueOf(row));
                    }
                } else if (!genreString.equals("") && this.m_data[row][3].equals(genreString) && ValueArtist.equals("") && ValueAlbum.equals("")) {
                    rows.add(Integer.valueOf(row));
                }
            } else if (this.m_data[row][2].equals(ValueAlbum) && this.m_data[row][1].equals(ValueArtist) && this.m_data[row][3].equals(genreString)) {
                rows.add(Integer.valueOf(row));
            } else if (this.m_data[row][2].equals(ValueAlbum) && this.m_data[row][3].equals(genreString)) {
                rows.add(Integer.valueOf(row));
            } else if (this.m_data[row][2].equals(ValueAlbum) && this.m_data[row][1].equals(ValueArtist)) {
                rows.add(Integer.valueOf(row));
            } else if (this.m_data[row][2].equals(ValueAlbum)) {
                rows.add(Integer.valueOf(row));
            }
        }
        this.CopyLine(rows);
    }

    /**
     * Copies the first five columns of the given m_data rows, passed as Integer indices, into the
     * table model in that order, then resorts and restores the header arrow. An empty vector
     * leaves an empty table.
     */
    public void CopyLine(final Vector Vecteur) {
        String[][] result = new String[Vecteur.size()][5];
        for (int count = 0; count < Vecteur.size(); ++count) {
            int Row = Integer.parseInt(Vecteur.elementAt(count).toString());
            result[count][0] = this.m_data[Row][0];
            result[count][1] = this.m_data[Row][1];
            result[count][2] = this.m_data[Row][2];
            result[count][3] = this.m_data[Row][3];
            result[count][4] = this.m_data[Row][4];
        }
        this.tableModel.setDataVector(result, this.m_Title);
        this.sortAllRowsBy(this.tableModel, this.m_Sort, this.m_Ascending);
        this.GetIcon(this.m_Sort, this.m_Ascending);
    }

    public void windowIconified(WindowEvent arg0) {
    }

    public void windowDeiconified(WindowEvent arg0) {
    }

    public void windowClosed(WindowEvent arg0) {
    }

    public void windowActivated(WindowEvent arg0) {
    }

    public void windowDeactivated(WindowEvent arg0) {
    }

    public void windowOpened(WindowEvent arg0) {
    }

    /**
     * Closing the window disposes it and ends the program.
     */
    public void windowClosing(WindowEvent arg0) {
        this.dispose();
        System.exit(0);
    }

    /**
     * Opens a song file with the desktop's default application. It falls back to the open command
     * when the Desktop open action is unsupported, and failures are only printed.
     */
    private void openFile(String path) {
        try {
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
                Desktop.getDesktop().open(new File(path));
            } else {
                Runtime.getRuntime().exec(new String[]{"open", path});
            }
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands a URL or path to the platform launcher: cmd start on Windows, open on Mac and xdg-open
     * elsewhere. On Windows the empty argument fills the window-title slot of start, so the target
     * is not taken as a title. The process is not waited on, and failures are only printed.
     */
    public static void start(String cmd) {
        Runtime runtime = Runtime.getRuntime();
        try {
            if (WGlobalVariables.IsWin()) {
                runtime.exec(new String[]{"cmd", "/c", "start", "", cmd});
            } else if (WGlobalVariables.IsMac()) {
                runtime.exec(new String[]{"open", cmd});
            } else {
                runtime.exec(new String[]{"xdg-open", cmd});
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches menu and button actions by comparing the event source with each stored component.
     */
    public void actionPerformed(final ActionEvent ae) {
        if (ae.getSource() == this.miExportToHTML) {
            this.ExportDBtoHTML();
        } else if (ae.getSource() == this.miQuit) {
            System.exit(0);
        } else if (ae.getSource() == this.miM3U) {
            this.CreateM3UPlaylist();
        } else if (ae.getSource() == this.miLyrics) {
            // The lyrics dialog receives the title and artist of every row currently shown; an
            // empty table shows a message instead.
            String[][] data = new String[this.tableModel.getRowCount()][2];
            for (int i = 0; i < data.length; ++i) {
                data[i][0] = this.tableMain.getValueAt(i, 0).toString();
                data[i][1] = this.tableMain.getValueAt(i, 1).toString();
            }
            if (data.length > 0) {
                this.m_Lyrics = new FormLyrics(FormxPort.jfFrame, WGlobalVariables.m_Translator.getStringAt(77), false, data, this.info.getDrive(), this.m_IsDemo, this.m_IsMac);
            } else {
                JOptionPane.showMessageDialog(this, WGlobalVariables.m_Translator.getStringAt(21), WGlobalVariables.m_Translator.getStringAt(0), JOptionPane.INFORMATION_MESSAGE);
            }
        } else if (ae.getSource() == this.miCheck || ae.getSource() == this.miHelp) {
            // Help opens m_Website_Faq and the check item opens m_Website.
            String URL = WGlobalVariables.m_Website_Faq;
            if (ae.getSource() == this.miCheck) {
                URL = WGlobalVariables.m_Website;
            }
            start(URL);
        } else if (ae.getSource() == this.btExport) {
            // In add mode the selected rows are appended to m_Exportus and the export list is
            // selected. That selection fires the playlist listener, which rebuilds the table, so
            // the songs collected below are the export list.
            int[] select = this.tableMain.getSelectedRows();
            if (select.length > 0 && this.m_Add) {
                for (int z = 0; z < select.length; ++z) {
                    for (int x = 0; x < 5; ++x) {
                        this.m_Exportus.add(this.tableMain.getValueAt(select[z], x));
                    }
                }
                this.lbPlaylists.setSelectedIndex(this.info.getNumPlayLists() - 1);
            }
            // Each row sent on carries the five table columns plus extras looked up by path: slot
            // 5 gets extra 0 (the value FillInfo draws as stars), slot 6 extra 4, slot 7 extra 1
            // and slot 8 extra 3.
            String[][] songs = new String[this.tableModel.getRowCount()][9];
            for (int i = 0; i < this.tableModel.getRowCount(); ++i) {
                songs[i][0] = this.tableMain.getValueAt(i, 0).toString();
                songs[i][1] = this.tableMain.getValueAt(i, 1).toString();
                songs[i][2] = this.tableMain.getValueAt(i, 2).toString();
                songs[i][3] = this.tableMain.getValueAt(i, 3).toString();
                songs[i][4] = this.tableMain.getValueAt(i, 4).toString();
                String[] infos = this.getComplement(this.tableMain.getValueAt(i, 4).toString());
                songs[i][5] = infos[0];
                songs[i][6] = infos[4];
                songs[i][7] = infos[1];
                songs[i][8] = infos[3];
            }
            if (songs.length > 0) {
                this.m_Ext = new FormExtract(FormxPort.jfFrame, false, songs, this.info.getDrive(), this.m_IsDemo);
            } else {
                JOptionPane.showMessageDialog(this, WGlobalVariables.m_Translator.getStringAt(21), WGlobalVariables.m_Translator.getStringAt(0), JOptionPane.INFORMATION_MESSAGE);
            }
        } else if (ae.getSource() == this.btAdd) {
            final int[] select = this.tableMain.getSelectedRows();
            // In add mode the selected rows go into m_Exportus, and the status text is chosen by
            // the selection count: translation 22 for none, 23 for one, and 24 with the count for
            // more.
            if (this.m_Add) {
                for (int z = 0; z < select.length; ++z) {
                    for (int x = 0; x < 5; ++x) {
                        this.m_Exportus.add(this.tableMain.getValueAt(select[z], x));
                    }
                }
                if (select.length == 0) {
                    this.laState.setText(this.m_StateInfo + WGlobalVariables.m_Translator.getStringAt(22) + "</strong></html>");
                } else if (select.length == 1) {
                    this.laState.setText(this.m_StateInfo + WGlobalVariables.m_Translator.getStringAt(23) + "</strong></html>");
                } else {
                    this.laState.setText(this.m_StateInfo + WGlobalVariables.m_Translator.getStringAt(24, select.length) + "</strong></html>");
                }
            } else {
                // Outside demo mode, remove mode deletes the five stored values of every selected
                // row and reloads the export list. In demo mode nothing is removed, and a message
                // appears if rows are selected.
                if (!this.m_IsDemo) {
                    for (int k = 0; k < this.tableMain.getRowCount(); ++k) {
                        if (this.tableMain.isRowSelected(k)) {
                            for (int m = 0; m < this.m_Exportus.size(); ++m) {
                                // Removing at m, m-1, down to m-4 takes out the whole row, and m
                                // then steps back five so the loop's increment lands just after
                                // it. For example, a row stored at 5 to 9 matches at 9, indices 9
                                // down to 5 are removed, and scanning resumes at 5.
                                if (this.m_Exportus.elementAt(m).equals(this.tableMain.getValueAt(k, 4))) {
                                    // the path is the last of the five stored values of a row
                                    for (int x = 0; x < 5; ++x) {
                                        this.m_Exportus.removeElementAt(m - x);
                                    }
                                    m -= 5;
                                }
                            }
                        }
                    }
                    this.RecreateTable(this.lbPlaylists.getSelectedIndex());
                    return;
                }
                if (this.tableMain.getSelectedRowCount() > 0) {
                    JOptionPane.showMessageDialog(this, WGlobalVariables.m_Translator.getStringAt(83), WGlobalVariables.m_Translator.getStringAt(0), JOptionPane.INFORMATION_MESSAGE);
                }
            }
        } else if (ae.getSource() == this.miBuy) {
            start(WGlobalVariables.m_Website_Buy);
        } else if (ae.getSource() == this.miEnterLicense) {
            new FormRegister(this, WGlobalVariables.m_Translator.getStringAt(45), false);
        }
    }

    /**
     * Stores a newly chosen language in the configuration file and offers a restart. Choosing
     * Restart exits the program, while Continue or closing the dialog keeps it running.
     * Reselecting the current language, as CreateMenu's initial setState does, returns at once,
     * and a failed write shows an error without asking.
     */
    public void itemStateChanged(ItemEvent ie) {
        for (int d = 0; d < WGlobalVariables.m_Languages.length; ++d) {
            if (ie.getSource() == this.mckLanguage[d]) {
                if (ie.getStateChange() == ItemEvent.SELECTED) {
                    if (WGlobalVariables.m_Translator.getLangue() == d) {
                        return;
                    }
                    final classConfiguration config = new classConfiguration();
                    try {
                        config.setConfig(WGlobalVariables.m_ConfigFile, "language", Integer.toString(d));
                    } catch (Exception ex) {
                        JOptionPane.showMessageDialog(this, WGlobalVariables.m_Translator.getStringAt(33), WGlobalVariables.m_Translator.getStringAt(0), JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                    Object[] options = {"Restart", "Continue"};
                    int n3 = JOptionPane.showOptionDialog(null, WGlobalVariables.m_Translator.getStringAt(101), WGlobalVariables.m_Translator.getStringAt(0), JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null, options, options[0]);
                    if (n3 == 0) {
                        System.exit(0);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Writes the path of every row in the table model, one per line and in the model's current
     * order and filter, to playlist.m3u under the drive prefix. Any existing file is replaced,
     * then a confirmation is shown.
     */
    public void CreateM3UPlaylist() {
        PrintWriter File;
        try {
            File = new PrintWriter(new FileWriter(this.info.getDrive() + "playlist.m3u", false), false);
        } catch (IOException e) {
            JOptionPane.showMessageDialog(this, WGlobalVariables.m_Translator.getStringAt(33), WGlobalVariables.m_Translator.getStringAt(0), JOptionPane.ERROR_MESSAGE);
            return;
        }
        for (int i = 0; i < this.tableModel.getRowCount(); ++i) {
            File.println(this.tableModel.getValueAt(i, 4).toString());
        }
        File.close();
        JOptionPane.showMessageDialog(this, WGlobalVariables.m_Translator.getStringAt(72), WGlobalVariables.m_Translator.getStringAt(0), JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Collects the distinct genres of m_data and sorts them behind a summary entry chosen by their
     * count: translation 26 for more than one, 27 for zero or one. It then selects that entry,
     * which starts the artist, album and table cascade. For example, genres Rock, Jazz, Rock give
     * two values and translation 26 with 2.
     */
    public void FillGenre() {
        Vector Values = new Vector();
        int CountGenre = 0;
        for (int row = 0; row < this.m_data.length; ++row) {
            boolean DejaPresent = false;
            String s = this.m_data[row][3];
            for (int i = 0; i < Values.size(); ++i) {
                if (!Values.elementAt(i).equals(s)) {
                    continue;
                }
                DejaPresent = true;
            }
            if (!DejaPresent) {
                Values.add(s);
                ++CountGenre;
            }
        }
        String Chaine;
        if (CountGenre > 1 && CountGenre != 0) {
            Chaine = WGlobalVariables.m_Translator.getStringAt(26, CountGenre);
        } else {
            Chaine = WGlobalVariables.m_Translator.getStringAt(27, CountGenre);
        }
        this.lbGenre.setListData(this.SortVector(Values, Chaine));
        this.lbGenre.setSelectedIndex(0);
    }

    /**
     * Lists the distinct artists of m_data, from every row when Ge is "Tout" or only from rows
     * whose genre equals Ge. They are sorted behind a count summary (28 for more than one, 29
     * otherwise), and that first entry is selected so the album list follows.
     */
    public void FillArtists(final String Ge) {
        Vector Values = new Vector();
        int CountArtists = 0;
        for (int row = 0; row < this.m_data.length; ++row) {
            boolean DejaPresent = false;
            String GenreArt = this.m_data[row][3];
            String s = this.m_data[row][1];
            for (int i = 0; i < Values.size(); ++i) {
                // With a named genre, a row of another genre marks itself present while the list
                // is non-empty; either way, the add test below demands a genre match.
                if (Ge.equals("Tout")) {
                    if (Values.elementAt(i).equals(s)) {
                        DejaPresent = true;
                    }
                } else if (GenreArt.equals(Ge)) {
                    if (Values.elementAt(i).equals(s)) {
                        DejaPresent = true;
                    }
                } else {
                    DejaPresent = true;
                }
            }
            if ((!DejaPresent && GenreArt.equals(Ge)) || (!DejaPresent && Ge.equals("Tout"))) {
                Values.add(s);
                ++CountArtists;
            }
        }
        String Chaine;
        if (CountArtists > 1 && CountArtists != 0) {
            Chaine = WGlobalVariables.m_Translator.getStringAt(28, CountArtists);
        } else {
            Chaine = WGlobalVariables.m_Translator.getStringAt(29, CountArtists);
        }
        this.lbArtist.setListData(this.SortVector(Values, Chaine));
        this.lbArtist.setSelectedIndex(0);
    }

    /**
     * Lists distinct albums. With a named artist, only that artist's albums are listed, whatever
     * the genre. With "Tout", it lists the albums of rows in the selected genre, or of every row
     * when the genre list's summary entry is selected. The result is sorted behind a count summary
     * (30 for more than one, 31 otherwise), and its first entry is selected, which refilters the
     * table.
     */
    public void FillAlbums(final String Ar) {
        Vector Values = new Vector();
        int CountAlb = 0;
        for (int row = 0; row < this.m_data.length; ++row) {
            boolean DejaPresent = false;
            String ArtAlb = this.m_data[row][1];
            String s = this.m_data[row][2];
            String GenreArt = this.m_data[row][3];
            for (int i = 0; i < Values.size(); ++i) {
                if (Ar.equals("Tout")) {
                    if (Values.elementAt(i).equals(s)) {
                        DejaPresent = true;
                    }
                } else if (ArtAlb.equals(Ar)) {
                    if (Values.elementAt(i).equals(s)) {
                        DejaPresent = true;
                    }
                } else {
                    DejaPresent = true;
                }
            }
            // The first test covers a named artist, and "Tout" under a chosen genre compared with
            // the genre list's selected value. Under "Tout" with the genre summary entry selected,
            // a new album reaches the else branch and is added, while a repeated one is skipped.
            if ((!DejaPresent && ArtAlb.equals(Ar)) || (!DejaPresent && Ar.equals("Tout") && GenreArt.equals(this.lbGenre.getSelectedValue()))) {
                Values.add(s);
                ++CountAlb;
            } else if ((this.lbGenre.getSelectedIndex() != 0 || DejaPresent || !ArtAlb.equals(Ar)) && (DejaPresent || this.lbGenre.getSelectedIndex() != 0 || !Ar.equals("Tout"))) {
                if (this.lbGenre.getSelectedIndex() != 0) {
                    continue;
                }
                if (DejaPresent || !Ar.equals("Tout")) {
                    continue;
                }
                Values.add(s);
                ++CountAlb;
            } else {
                Values.add(s);
                ++CountAlb;
            }
        }
        String Chaine;
        if (CountAlb > 1 && CountAlb != 0) {
            Chaine = WGlobalVariables.m_Translator.getStringAt(30, CountAlb);
        } else {
            Chaine = WGlobalVariables.m_Translator.getStringAt(31, CountAlb);
        }
        this.lbAlbum.setListData(this.SortVector(Values, Chaine));
        this.lbAlbum.setSelectedIndex(0);
    }

    /**
     * Returns the distinct values of Values in natural String order, which is case-sensitive, with
     * First prepended at index 0. For example, Rock, Jazz, Rock with First "S" gives ["S", "Jazz",
     * "Rock"].
     */
    public String[] SortVector(final Vector Values, String First) {
        SortedSet<String> sorted = new TreeSet<>();
        for (int i = 0; i < Values.size(); ++i) {
            sorted.add(Values.elementAt(i).toString());
        }
        String[] st = sorted.toArray(new String[sorted.size()]);
        String[] result = new String[sorted.size() + 1];
        for (int i = 0; i < sorted.size(); ++i) {
            result[i + 1] = st[i];
        }
        result[0] = First;
        return result;
    }

    /**
     * Sorts the model's own row vector in place with ColumnSorter and announces a structure
     * change. That rebuilds the table's columns and discards their widths and renderers, so
     * PaintTableCells reapplies them.
     */
    public void sortAllRowsBy(DefaultTableModel model, int columnIndex, boolean ascending) {
        Collections.sort(model.getDataVector(), new ColumnSorter(columnIndex, ascending));
        model.fireTableStructureChanged();
        this.PaintTableCells();
    }

    /**
     * Writes the rows shown in the table as an HTML table to the export file under the drive
     * prefix. When the file exists, the first option appends, the second overwrites and closing
     * the dialog cancels. Appending adds a complete second HTML document after the old content.
     */
    public void ExportDBtoHTML() {
        boolean Append = true;
        File temp = new File(this.info.getDrive() + WGlobalVariables.m_ExportHTML);
        if (temp.exists()) {
            Object[] options = {WGlobalVariables.m_Translator.getStringAt(73), WGlobalVariables.m_Translator.getStringAt(74)};
            int n = JOptionPane.showOptionDialog(null, WGlobalVariables.m_Translator.getStringAt(32), WGlobalVariables.m_Translator.getStringAt(0), JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null, options, options[0]);
            if (n == 1) {
                Append = false;
            }
            if (n == JOptionPane.CLOSED_OPTION) {
                return;
            }
        }
        try {
            // The second PrintWriter argument is autoflush, which is on only when appending.
            this.m_File = new PrintWriter(new FileWriter(this.info.getDrive() + WGlobalVariables.m_ExportHTML, Append), Append);
        } catch (IOException e) {
            JOptionPane.showMessageDialog(this, WGlobalVariables.m_Translator.getStringAt(33), WGlobalVariables.m_Translator.getStringAt(0), JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Same nine-slot layout as the extract export: slot 5 holds the star rating, and slots 6,
        // 7 and 8 hold extras 4, 1 and 3.
        String[][] songs = new String[this.tableModel.getRowCount()][9];
        for (int i = 0; i < this.tableModel.getRowCount(); ++i) {
            songs[i][0] = this.tableMain.getValueAt(i, 0).toString();
            songs[i][1] = this.tableMain.getValueAt(i, 1).toString();
            songs[i][2] = this.tableMain.getValueAt(i, 2).toString();
            songs[i][3] = this.tableMain.getValueAt(i, 3).toString();
            songs[i][4] = this.tableMain.getValueAt(i, 4).toString();
            String[] infos = this.getComplement(this.tableMain.getValueAt(i, 4).toString());
            songs[i][5] = infos[0];
            songs[i][6] = infos[4];
            songs[i][7] = infos[1];
            songs[i][8] = infos[3];
        }
        this.m_File.println("<html><head><title>iPod database</title></head><body><table width='800' border='1'>");
        for (int i = 0; i < songs.length; ++i) {
            String url;
            try {
                // Each title links to its file through a file URL; if the conversion fails, the
                // href holds the text null.
                url = new File(songs[i][4]).toURL().toString();
            } catch (MalformedURLException ex) {
                url = null;
            }
            // Cells per row: extra 4, the linked title, artist, album, genre, extra 1, then the
            // rating as asterisks.
            this.m_File.println("<tr><td width='50'>&nbsp;" + songs[i][6] + "</td>");
            this.m_File.println("<td width='200'>&nbsp;<a href='" + url + "'>" + songs[i][0] + "</a></td>");
            this.m_File.println("<td width='200'>&nbsp;" + songs[i][1] + "</td>");
            this.m_File.println("<td>&nbsp;" + songs[i][2] + "</td>");
            this.m_File.println("<td>&nbsp;" + songs[i][3] + "</td>");
            this.m_File.println("<td>&nbsp;" + songs[i][7] + "</td>");
            this.m_File.println("<td>&nbsp;" + GetRatings(songs[i][5]) + "</td></tr>");
        }
        this.m_File.println("</table></body></html>");
        this.m_File.close();
        JOptionPane.showMessageDialog(this, WGlobalVariables.m_Translator.getStringAt(34), WGlobalVariables.m_Translator.getStringAt(0), JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Turns a rating into one asterisk per full 20, so "80" gives "****" and "19" an empty string.
     * Rating must be an integer string, or parseInt throws.
     */
    public String GetRatings(final String Rating) {
        String result = "";
        int Stars = Integer.parseInt(Rating);
        Stars /= 20;
        for (int i = 0; i < Stars; ++i) {
            result += "*";
        }
        return result;
    }

    public void SkinForm() {
    }

    /**
     * Construction loads the data and shows the window; the frame is stored in jfFrame only
     * afterwards.
     */
    public static void main(final String[] args) {
        FormxPort.jfFrame = new FormxPort();
    }

    /**
     * Key listener on the search field; every key release reruns SearchText, so the filter follows
     * each typed or deleted character.
     */
    public class Ecouteur extends KeyAdapter {
        @Override
        public void keyReleased(KeyEvent kEve) {
            FormxPort.this.SearchText();
        }
    }

    /**
     * Cell renderer that paints a vertical gradient behind the text, chosen by row parity, with a
     * small font and blue text for selected cells. It stays non-opaque, so the superclass paint
     * draws only the text over the gradient.
     */
    public class ColorRenderer extends DefaultTableCellRenderer {
        private static final long serialVersionUID = 42;
        int id;
        GradientPaint gradient;
        private Font mf = new Font(WGlobalVariables.m_DefaultFontName, Font.PLAIN, 10);

        public ColorRenderer() {
            this.setOpaque(false);
        }

        @Override
        public Component getTableCellRendererComponent(final JTable table, final Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            // The row is saved for paintComponent, which JTable calls right after this for the
            // same cell, since one renderer instance serves a whole column.
            this.id = row;
            this.setFont(this.mf);
            if (isSelected) {
                this.setForeground(Color.blue);
            } else {
                this.setForeground(Color.black);
            }
            return this;
        }

        @Override
        public void paintComponent(final Graphics g) {
            // Even rows fade from white to blue over 90 pixels and odd rows from white to gray
            // over 130. With 20-pixel rows only the top of the gradient shows; the bottom of an
            // even row is 20/90, about 22 percent, of the way to blue.
            if (this.id % 2 == 0) {
                this.gradient = new GradientPaint(0.0f, 0.0f, Color.white, 0.0f, 90.0f, Color.blue);
            } else {
                this.gradient = new GradientPaint(0.0f, 0.0f, Color.white, 0.0f, 130.0f, Color.gray);
            }
            ((Graphics2D) g).setPaint(this.gradient);
            g.fillRect(0, 0, this.getWidth(), this.getHeight());
            super.paintComponent(g);
        }
    }

    /**
     * Sorts by the clicked header column. Clicking the current column while it is ascending makes
     * it descending; any other click sorts ascending. For example, with column 2 ascending, a
     * click on 2 gives descending, another click on 2 ascending again, and a click on 0 sorts
     * column 0 ascending.
     */
    public class ColumnHeaderListener extends MouseAdapter {
        @Override
        public void mouseClicked(MouseEvent evt) {
            JTable table = ((JTableHeader) evt.getSource()).getTable();
            TableColumnModel colModel = table.getColumnModel();
            // This view index from the click position is used directly as the model index, which
            // holds while column reordering is disabled. A click past the last column gives -1 and
            // is ignored.
            int vColIndex = colModel.getColumnIndexAtX(evt.getX());
            table.convertColumnIndexToModel(vColIndex);
            if (vColIndex == -1) {
                return;
            }
            Rectangle headerRect = table.getTableHeader().getHeaderRect(vColIndex);
            if (vColIndex == 0) {
                headerRect.width -= 3;
            } else {
                headerRect.grow(-3, 0);
            }
            if (!headerRect.contains(evt.getX(), evt.getY())) {
                int x = evt.getX();
                int mColIndex = vColIndex;
                if (x < headerRect.x) {
                    --mColIndex;
                }
            }
            if (FormxPort.this.m_Sort == vColIndex && FormxPort.this.m_Ascending) {
                FormxPort.this.m_Ascending = false;
            } else {
                FormxPort.this.m_Ascending = true;
            }
            FormxPort.this.m_Sort = vColIndex;
            FormxPort.this.sortAllRowsBy(FormxPort.this.tableModel, FormxPort.this.m_Sort, FormxPort.this.m_Ascending);
            FormxPort.this.GetIcon(FormxPort.this.m_Sort, FormxPort.this.m_Ascending);
        }
    }

    /**
     * Compares two model rows, held as Vectors, by one column. Empty strings count as null, and
     * nulls sort after all values in both directions; other values use compareTo in the chosen
     * order. For example, b, empty, a sorts ascending as a, b, empty and descending as b, a,
     * empty.
     */
    public class ColumnSorter implements Comparator {
        int colIndex;
        boolean ascending;

        ColumnSorter(int colIndex, boolean ascending) {
            this.colIndex = colIndex;
            this.ascending = ascending;
        }

        @Override
        public int compare(final Object a, final Object b) {
            Vector v1 = (Vector) a;
            Vector v2 = (Vector) b;
            Object o1 = v1.get(this.colIndex);
            Object o2 = v2.get(this.colIndex);
            if (o1 instanceof String && ((String) o1).length() == 0) {
                o1 = null;
            }
            if (o2 instanceof String && ((String) o2).length() == 0) {
                o2 = null;
            }
            if (o1 == null && o2 == null) {
                return 0;
            }
            if (o1 == null) {
                return 1;
            }
            if (o2 == null) {
                return -1;
            }
            if (o1 instanceof Comparable) {
                if (this.ascending) {
                    return ((Comparable) o1).compareTo(o2);
                }
                return ((Comparable) o2).compareTo(o1);
            } else if (this.ascending) {
                return o1.toString().compareTo(o2.toString());
            } else {
                return o2.toString().compareTo(o1.toString());
            }
        }
    }

    /**
     * Header value pairing a column title with its sort arrow, read by the renderer that GetIcon
     * installs.
     */
    public class TextAndIcon {
        String text;
        Icon icon;

        TextAndIcon(final String text, final Icon icon) {
            this.text = text;
            this.icon = icon;
        }
    }
}
