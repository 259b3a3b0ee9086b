/*
 * Holds the Japanese interface text as one static array whose entries mostly join a number, a '#',
 * and the message. The entries run in number order from 0 to 103, grouped under comments by the
 * screen or dialog they serve. The only import, File, is used so that the folder-layout examples
 * are joined with the platform's own path separator.
 */
import java.io.File;

/**
 * The text is reached only through the static field. That field is built once, when the class is
 * first initialised, and there is no constructor or method here.
 */
public class WTranslation_Japanese {
	/**
	 * Several entries come in singular and plural pairs, such as 12 and 13 or 59 and 60, and here
	 * both carry the same text because the Japanese wording does not change with the count.
	 * Entries such as 25 and 41 to 44 have nothing after the '#'. The strings keep their '\n'
	 * breaks, '%' signs and HTML tags exactly as written.
	 */
	static String[] m_Text = {
			//start
			"0#インフォメーション" ,"1#iPodが見つかりません。\n接続されているか、またはディスクモードにしているか確認してください。\nさらに詳しい情報は弊社HPのヘルプをご覧下さい。", "2#接続されているiPodのシリアルナンバーのSysInfo fileが見つかりません。", "3#iTunesDBファイルが見つかりません","4#音楽の読み込み中にエラーが発生しました。", "5#データベースの展開中にエラーが発生しました。", "6#プレイリスト名の読み込み中にエラーが発生しました。", "7#プレイリストの曲を読み込み中にエラーが発生しました。",
			//Column names
			"8#タイトル", "9#アーティスト", "10#アルバム", "11#ジャンル", "12#% トラック", "13#% トラック",
			//"Export track(s)" dialog
			"14#xPort v1.10トライアルバージョン", "15#xPort v1.10", "16#htmlでエクスポート", "17#今すぐエクスポート", "18#エクスポートリストに追加",
			//Search dialog
			"19#検索", "20#今すぐ購入", "21#最低1曲選択してください", "22#エクスポートリストに何も追加されませんでした。", "23#エクスポートリストに1曲追加されました", "24#エクスポートリストに % 曲追加されました。", "25#",
			//Navigation tree
			"26#全て (% ジャンル)", "27#全て (% ジャンル)", "28#全て (% アーティスト)", "29#全て (% アーティスト)", "30#全て (% アルバム)", "31#全て (% アルバム)",
			//export.html export
			"32#export.htmlファイルは既に存在します。\n曲を追加しますか？それとも置き換えますか？", "33#ファイルを作ることができません", "34#export.htmlファイルが正常にiPodへ保存されました。",
			//Help - IpodDB extraction
			"35#ヘルプ", "36#MP3タグからアートワークを抽出", "37#１曲分の歌詞が保存されました。\nこれはiPodのノートディレクトリに入ります。", "38#%曲分の歌詞が保存されました。\nこれらはiPodのノートディレクトリに入ります。",
			//xPort activation - Account registration
			"39#登録する",
			"40#エクスポートリスト", "41#", "42#", "43#", "44#",
			//xPort activation - "About Activation" dialog
			"45#xPortの制限解除",
			//"Export track" dialog
			"46#%曲をエクスポート", "47#保存先", "48#選択...", "49#階層", "50#例", "51#エクスポート", "52#進行状況", "53#書き込み/読み込みができません", "54#ジャンル"+File.separator+"アーティスト"+File.separator+"アルバム"+File.separator+"曲", "55#アーティスト"+File.separator+"アルバム"+File.separator+"曲", "56#アルバム"+File.separator+"曲", "57#曲", "58#6曲までの転送制限を解除するにはxPortを購入してください。",
			//Export message : files copied
			"59#曲エクスポートされました。詳しい情報はlog.htmファイルをチェックしてください。", "60#曲エクスポートされました。詳しい情報はlog.htmファイルをチェックしてください。", "61#", "62#起動中プログラムは閉じます。",
			//SetDestination
			"63#このディレクトリを選択", "64#選択", "65#保存先のディレクトリを選択",
			//File menu
			"66#プレイリスト", "67#m3uプレイリストを作成", "68#ツール", "69#終了", "70#言語", "71#アップデートをチェック",
			//playlist export
			"72#m3uのプレイリストが作成されました。",
			//Lyrics
			"73#追加", "74#置換", "75#歌詞", "76#検索中...", "77#歌詞を検索...", "78#全てを保存", "79#この曲を再生", "80#歌詞が見つかりました :", "81#歌詞が見つかりませんでした :",
			//Remove button
			"82#エクスポートリストから削除", "83#削除するにはxPortを購入してください...",
			//Listbox format editing
			"84#レート・再生回数・最後に再生した日をエクスポート(iTunes用)", "85#\niTunesにプレイリストやレートをインポートする場合、\niTunesを開き、ファイル→ライブラリ→「プレイリストを読み込み」を選びます。\nそしてxport.xmlを選択してください。\nこれは音楽を置いた場所と同じ所にございます。",
			//Listbox titles
			"86#バイオグラフィー", "87#レート", "88#シリアルナンバー", "89#再生回数", "90#ファイル",
			//License request reminder
			"91#<html><center>xPortの機能を最大限にお使いいただくには \nご購入していただく必要があります。</center><html>",
			//Activation form
			"92#<html><center>Eメールにてライセンスを受け取りましたら、\n下のフォームに入力の上、登録ボタンを押してください。</center><html>", "93#氏名 :", "94#コード :", "95#登録",
			//Activation
			"96#xPortをお買い上げいただきありがとうございます。\n完全版をお使いいただくにはxPortを再起動してください。", "97#登録が拒否されました\n氏名とコードをご確認ください。",
			//Info dialog messages
			"98#インフォメーション", "99#<html>現在<font color='#FF0000'><strong>試用版</strong></font>xPortをお使いいただいております。<strong>全ての制限を解除するには</strong>是非、<em>今すぐ購入</em>ボタンを押してください。</html>",
			"100#登録",
			"xPortを再起動して言語の変更をしてください。","102#リトライ", "103#終了"
	};
}
