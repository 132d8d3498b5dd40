package gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.WpStatusSaver; public class WpActivity extends androidx.appcompat.app.AppCompatActivity {}
