package gardefen.premiumphotoditingtools.babymilestonephotoeditor.bestbabymilestoneapp.Activities; public class MainActivity extends androidx.appcompat.app.AppCompatActivity {}
